/*
 * Shows the car-info form bound to CarInfoVm, which is built from the intent's hasPlateNumber and
 * hasCarModel flags. A grid of province prefixes feeds selectProvince. The choose-car row opens
 * CarChooseActivity, and that screen's result goes to selectCarModel. When the screen is opened as
 * forced for a user with a uid, the prompt's time is saved for that uid. Back first closes the
 * province picker while it is visible.
 */
package com.valsalin.hoocharge.ui.car;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.databinding.CarInfoFragmentBinding;
import com.valsalin.hoocharge.databinding.CarProvinceItemBinding;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.ui.BaseActivity;
import com.valsalin.hoocharge.viewmodel.car.CarInfoVm;

/**
 * 车辆信息: asks for the plate and/or the car model that the user does not have yet.
 */
public class CarInfoActivity extends BaseActivity<CarInfoFragmentBinding, CarInfoVm> {
    /**
     * Request code that onActivityResult matches for the car chooser.
     */
    private static final int REQUEST_CHOOSE_CAR = 1;

    public static void goToCarInfoActivity(Activity activity, boolean hasPlateNumber, boolean hasCarModel,
                                           boolean canSkip, boolean forced) {
        // Starts without a result; the overload below starts for a result with the caller's code.
        activity.startActivity(buildIntent(activity, hasPlateNumber, hasCarModel, canSkip, forced));
    }

    public static void goToCarInfoActivity(Activity activity, boolean hasPlateNumber, boolean hasCarModel,
                                           boolean canSkip, boolean forced, int requestCode) {
        activity.startActivityForResult(buildIntent(activity, hasPlateNumber, hasCarModel, canSkip, forced), requestCode);
    }

    /**
     * canSkip: opened by a prompt rather than by the user; the screen can always be left with
     * back, so it changes nothing here. forced: opened by the home screen's prompt, whose time is
     * recorded so it waits before asking again.
     */
    private static Intent buildIntent(Activity activity, boolean hasPlateNumber, boolean hasCarModel,
                                      boolean canSkip, boolean forced) {
        Intent intent = new Intent(activity, CarInfoActivity.class);
        intent.putExtra("hasPlateNumber", hasPlateNumber);
        intent.putExtra("hasCarModel", hasCarModel);
        intent.putExtra("forced", forced);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding and viewModel are inherited fields. They are set here before the click listeners
        // and onBackPressed use them.
        binding = DataBindingUtil.setContentView(this, R.layout.car_info_fragment);
        Intent intent = getIntent();
        // Missing extras read as false, so a bare intent means neither plate nor model is known.
        viewModel = new CarInfoVm(this, intent.getBooleanExtra("hasPlateNumber", false),
                intent.getBooleanExtra("hasCarModel", false), createShowLoadingCallback(), createHideLoadingCallback());
        binding.setViewModel(viewModel);

        // The date is saved per uid, so a launch with no uid records nothing.
        if (intent.getBooleanExtra("forced", false) && UserMemoryCache.getInstance().getUid() != null) {
            new SPData().saveShowForceCarInfoDate(UserMemoryCache.getInstance().getUid());
        }

        final String[] provinces = getResources().getStringArray(R.array.car_province_array);
        // Eight province buttons per row.
        binding.carRvProvince.setLayoutManager(new GridLayoutManager(this, 8));
        binding.carRvProvince.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                CarProvinceItemBinding item = CarProvinceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The
                // row's binding is found again from itemView in onBindViewHolder.
                return new RecyclerView.ViewHolder(item.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                final String province = provinces[position];
                // getBinding returns the binding that inflate attached to the root view, so no tag
                // or field is needed.
                CarProvinceItemBinding item = DataBindingUtil.getBinding(holder.itemView);
                item.setText(province);
                // Each bind sets a new listener that captures this row's province, so recycled
                // rows report the right value.
                item.setItemClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.selectProvince(province);
                    }
                });
                // Applies the new text at once, so a recycled row does not show its old province
                // for a frame.
                item.executePendingBindings();
            }

            @Override
            public int getItemCount() {
                return provinces.length;
            }
        });

        // the whole row, the words "选择车型" with the chosen model beside them, opens the chooser
        ((View) binding.tvChooseCar.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen model comes back through onActivityResult under REQUEST_CHOOSE_CAR.
                startActivityForResult(new Intent(CarInfoActivity.this, CarChooseActivity.class), REQUEST_CHOOSE_CAR);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current choice as it is.
        if (requestCode == REQUEST_CHOOSE_CAR && resultCode == RESULT_OK && data != null) {
            // The extras are the ones CarChooseActivity sets; a missing id reads as 0.
            viewModel.selectCarModel(data.getLongExtra("modelId", 0), data.getStringExtra("brandName"),
                    data.getStringExtra("modelName"));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the province picker comes first.
        if (viewModel.oIProvince.get() == View.VISIBLE) {
            // The call acts as a tap on the space around the picker, with no view, and the
            // activity stays open.
            viewModel.onClickProvinceSpace(null);
            return;
        }
        super.onBackPressed();
    }
}
