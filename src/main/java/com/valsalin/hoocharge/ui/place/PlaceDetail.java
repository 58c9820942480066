/*
 * Shows charging places as swipeable pages in a ViewPager, either as a panel added over an
 * activity's content or as the view that fills a single-place screen. setDataList replaces the
 * places and asks the view model for their piles' state. Each page the adapter builds calls load,
 * which fetches piles page by page, pictures, tags and favourite state once per place id. Every
 * answer calls notifyDataSetChanged, and because getItemPosition returns POSITION_NONE, every page
 * is rebuilt from the latest maps. All subscriptions share one CompositeDisposable that release
 * clears. In the panel form, status goes through ANIM to the target while moveTo animates.
 */
package com.valsalin.hoocharge.ui.place;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.databinding.Observable.OnPropertyChangedCallback;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapView;
import com.valsalin.hoocharge.common.ImageHelper;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.BaseResponse;
import com.valsalin.hoocharge.entity.chargingpile.ChargingPile;
import com.valsalin.hoocharge.entity.chargingpile.PileList;
import com.valsalin.hoocharge.entity.chargingplace.ActivityTag;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.dto.ElectricityFeesDTO;
import com.valsalin.hoocharge.entity.pilestats.PileStats;
import com.valsalin.hoocharge.util.ToastUtils;
import com.valsalin.hoocharge.viewmodel.place.PlaceDetailVm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Details of charging places (name, address, piles free and fees), one page per place, from
 * PlaceDetailVm. Over a map it is a panel at the bottom of the screen that slides up to half the
 * screen (HALF_SIZE), grows to full size when tapped (FULL_SIZE) and slides away (HIDE); ANIM while
 * it moves. For one place it fills the screen below the header.
 */
public class PlaceDetail {
    /**
     * HIDE means the panel is GONE. Status is ANIM from the start of a moveTo until its animation
     * ends, so a tap on the panel during that time does nothing.
     */
    public enum Status {
        HIDE, HALF_SIZE, FULL_SIZE, ANIM
    }

    /**
     * Receives the index in getDataList of the page the user swipes to; only the map-panel
     * constructor registers it.
     */
    public interface OnPageSelectedListener {
        void onPageSeleted(int position);
    }

    /**
     * Milliseconds for each panel slide.
     */
    private static final long ANIM_DURATION = 250;

    private final Activity activity;
    private final PlaceDetailVm vm = new PlaceDetailVm();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ViewPager pager;
    /**
     * Null in the single-place form, so hide and moveTo return at once there.
     */
    private FrameLayout panel;
    /**
     * Screen height less the status and title bars, and the FULL_SIZE height; HALF_SIZE is half of
     * it. For example, 1920 - 60 - 144 = 1716 gives a half height of 858 px.
     */
    private int fullHeight;
    /**
     * Starts as HIDE for the panel and FULL_SIZE for a single place.
     */
    private Status status;
    /**
     * Hides the loading dialog of a single place once its piles' state is in; null afterwards and
     * over a map.
     */
    private OnPropertyChangedCallback hideLoadingCallback;
    /** Places whose piles, pictures, tags and favourite state were asked for; their answers, by placeId. */
    private final Set<Long> requested = new HashSet<>();
    /**
     * Activity tags by placeId, filled by load and read by addDetails on each rebuild.
     */
    private final LongSparseArray<List<ActivityTag>> tagMap = new LongSparseArray<>();
    /**
     * Favourite state by placeId; with no entry (no uid, or no answer yet) the page shows no
     * favourite switch.
     */
    private final LongSparseArray<Boolean> collectedMap = new LongSparseArray<>();
    /**
     * Error handler for loads whose failure just leaves that section off the page; passing it
     * keeps the error from going to RxJava's global error handler.
     */
    private final Consumer<Throwable> ignore = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
        }
    };

    /**
     * The panel over the map of a PlaceMapSearchActivity; at full size it stops below the status bar
     * and the title bar.
     */
    public PlaceDetail(Activity activity, MapView mapView, final OnPageSelectedListener listener,
                       int statusBarHeight, int titleBarHeight) {
        this.activity = activity;
        pager = new ViewPager(activity);
        pager.setAdapter(new PlacePagerAdapter());
        // Forwards page changes to the host so it can follow the selected place on the map.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageSeleted(position);
            }
        });
        // Height available below the two bars; see fullHeight for a worked number.
        fullHeight = activity.getResources().getDisplayMetrics().heightPixels - statusBarHeight - titleBarHeight;
        panel = new FrameLayout(activity);
        panel.setBackgroundColor(Color.WHITE);
        panel.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts GONE; moveTo makes it visible the first time it is shown.
        panel.setVisibility(View.GONE);
        // A tap only grows a half-size panel; taps while hidden, full or animating are ignored.
        panel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status == Status.HALF_SIZE) {
                    moveTo(Status.FULL_SIZE);
                }
            }
        });
        // android.R.id.content is a FrameLayout, so Gravity.BOTTOM anchors the panel to the bottom
        // edge and a taller height extends it upward.
        FrameLayout content = activity.findViewById(android.R.id.content);
        content.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fullHeight / 2, Gravity.BOTTOM));
        status = Status.HIDE;
    }

    /**
     * The details of one place, below the header of a PlaceDetailActivity; the callbacks show and
     * hide its loading dialog while the details load.
     */
    public PlaceDetail(Activity activity, ChargingPlace place, final OnPropertyChangedCallback showLoadingCallback,
                       final OnPropertyChangedCallback hideLoadingCallback) {
        this.activity = activity;
        pager = new ViewPager(activity);
        pager.setAdapter(new PlacePagerAdapter());
        // The first child of the content view is the activity's own layout root. The LinearLayout
        // params with height 0 and weight 1 only take effect in a LinearLayout, where the pager
        // fills the space left below the header.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // No panel is made here, so this status never changes.
        status = Status.FULL_SIZE;
        this.hideLoadingCallback = hideLoadingCallback;
        // Shown at once with no sender and id 0; it stays up until setDataList's pile-state
        // request answers or fails.
        showLoadingCallback.onPropertyChanged(null, 0);
        setDataList(Collections.singletonList(place));
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The same list the adapter reads, not a copy.
     */
    public List<ChargingPlace> getDataList() {
        return vm.dataList;
    }

    /**
     * Shows these places, each with its piles' state once it arrives.
     */
    public void setDataList(List<ChargingPlace> places) {
        // Clears and refills instead of replacing the list, so the adapter and getDataList keep
        // the same object; a null argument leaves it empty.
        vm.dataList.clear();
        if (places != null) {
            vm.dataList.addAll(places);
        }
        // Pages appear at once without pile counts; savePileStats rebuilds them when the counts
        // arrive.
        pager.getAdapter().notifyDataSetChanged();
        // Hands the request a copy, so a later setDataList that clears vm.dataList does not change
        // the list this request works from.
        disposables.add(vm.getPileStatus(new ArrayList<>(vm.dataList)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<PileStats>>() {
                    @Override
                    public void accept(List<PileStats> pileStats) throws Exception {
                        // The loading dialog is dismissed on success and on error alike, before
                        // the stats are stored.
                        loaded();
                        savePileStats(pileStats);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loaded();
                    }
                }));
    }

    /**
     * Runs the hide callback at most once, then drops it; in the panel form it is null, so nothing
     * happens.
     */
    private void loaded() {
        if (hideLoadingCallback != null) {
            hideLoadingCallback.onPropertyChanged(null, 0);
            hideLoadingCallback = null;
        }
    }

    /**
     * Stores stats by placeId, skipping entries without an id; a later entry with the same id
     * replaces the earlier one.
     */
    private void savePileStats(List<PileStats> pileStats) {
        if (pileStats != null) {
            for (PileStats stats : pileStats) {
                if (stats.getPlaceId() != null) {
                    vm.PileStatsMap.put(stats.getPlaceId(), stats);
                }
            }
        }
        pager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the panel at half size on the place with this id.
     *
     * @return the place's position in the data list, -1 when it is not there
     */
    public int scrollToShowHalfSize(long placeId) {
        int position = -1;
        // Linear search for the first match. For ids [7, 12, 12], placeId 12 gives 1.
        for (int i = 0; i < vm.dataList.size(); i++) {
            Long id = vm.dataList.get(i).getPlaceId();
            // id == placeId unboxes the Long, which is why null ids are checked first.
            if (id != null && id == placeId) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return -1;
        }
        // false jumps straight to the page without the swipe animation.
        pager.setCurrentItem(position, false);
        moveTo(Status.HALF_SIZE);
        return position;
    }

    public void hide(boolean anim) {
        if (panel == null || status == Status.HIDE) {
            return;
        }
        if (anim) {
            moveTo(Status.HIDE);
        } else {
            // cancel drops the pending end action, so status and visibility are set here instead.
            panel.animate().cancel();
            panel.setVisibility(View.GONE);
            status = Status.HIDE;
        }
    }

    /**
     * Slides the panel to the size of target; ANIM until it gets there.
     */
    private void moveTo(final Status target) {
        if (panel == null) {
            return;
        }
        // A HIDE target also gets the half height, but it is unused because the layout step below
        // is skipped for HIDE.
        final int height = target == Status.FULL_SIZE ? fullHeight : fullHeight / 2;
        if (target != Status.HIDE) {
            // The height changes before the slide. Growing from half size, translation is already
            // 0, so the size jumps at once and only status waits the 250 ms.
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            params.height = height;
            panel.setLayoutParams(params);
            // A hidden panel starts below the screen by its own height, so it slides up into view.
            if (panel.getVisibility() != View.VISIBLE) {
                panel.setTranslationY(height);
                panel.setVisibility(View.VISIBLE);
            }
        }
        status = Status.ANIM;
        // Hiding slides down by the panel's last laid-out height.
        panel.animate().translationY(target == Status.HIDE ? panel.getHeight() : 0).setDuration(ANIM_DURATION)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (target == Status.HIDE) {
                            panel.setVisibility(View.GONE);
                        }
                        // Only reached when the animation ends normally; a cancel in hide(false)
                        // or release skips it.
                        status = target;
                    }
                });
    }

    /** Asks once for a place's piles, pictures and tags, and whether the user has it among the favourites. */
    private void load(ChargingPlace place) {
        final Long id = place.getPlaceId();
        // add returns false for an id already requested, so rebuilt pages do not fetch again. The
        // id stays in the set after a failure, so there is no retry while this object lives.
        if (id == null || !requested.add(id)) {
            return;
        }
        loadPiles(id, 0);
        disposables.add(vm.getPlacePic(id).subscribe(new Consumer<String[]>() {
            @Override
            public void accept(String[] pics) throws Exception {
                // addDetails reads the pictures back from vm.picMap, not from this argument.
                refresh();
            }
        }, ignore));
        disposables.add(vm.getActivitys(id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<ActivityTag>>() {
            @Override
            public void accept(List<ActivityTag> tags) throws Exception {
                tagMap.put(id, tags);
                refresh();
            }
        }, ignore));
        // Favourite state is only asked for when a uid is cached; otherwise no switch is shown.
        Long uid = UserMemoryCache.getInstance().getUid();
        if (uid != null) {
            disposables.add(vm.isPlaceCollected(id, uid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean collected) throws Exception {
                            collectedMap.put(id, collected);
                            refresh();
                        }
                    }, ignore));
        }
    }

    /** One page of the place's piles after another, until all of them are in. */
    private void loadPiles(final long placeId, final int page) {
        disposables.add(vm.getPileList(placeId, page).subscribe(new Consumer<PileList>() {
            @Override
            public void accept(PileList pileList) throws Exception {
                // The total is read after the answer, from vm.totalCountMap.
                Integer total = vm.totalCountMap.get(placeId);
                // Asks for the next page while this one had rows and fewer than total piles have
                // been covered. For example, with 10 per page and a total of 25: 10 < 25 asks for
                // page 1, 20 < 25 asks for page 2, and 30 ≥ 25 stops. An empty page or an unknown
                // total stops it.
                if (pileList.getRows() != null && !pileList.getRows().isEmpty() && total != null
                        && (page + 1) * vm.PILE_COUNT_PER_PAGE < total) {
                    loadPiles(placeId, page + 1);
                }
                refresh();
            }
        }, ignore));
    }

    private void toggleCollect(final long placeId, final boolean collected) {
        // collected is the state the page showed when its switch was built.
        Observable<BaseResponse> request = collected ? vm.unCollectPlace(placeId) : vm.collectPlace(placeId);
        disposables.add(request.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Exception {
                // Flips the stored state only on success; a failure shows the error message and
                // leaves the switch as it was.
                collectedMap.put(placeId, !collected);
                refresh();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtils.showToast(throwable.getMessage());
            }
        }));
    }

    private void refresh() {
        // Rebuilds every live page, since getItemPosition returns POSITION_NONE.
        pager.getAdapter().notifyDataSetChanged();
    }

    public void release() {
        // clear disposes every subscription and leaves the composite usable.
        disposables.clear();
        vm.onHostDestroyed();
        if (panel != null) {
            // Stops a running slide and its end action.
            panel.animate().cancel();
        }
    }

    /**
     * One scrolling page of text per place.
     */
    private class PlacePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return vm.dataList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ChargingPlace place = vm.dataList.get(position);
            LinearLayout page = new LinearLayout(activity);
            page.setOrientation(LinearLayout.VERTICAL);
            // 16 dp in pixels; at density 3 this is 48 px.
            int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
            page.setPadding(padding, padding, padding, padding);
            TextView name = addText(page, place.getName(), 18);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            addText(page, place.getFullAddress(), 14);
            // Pile counts appear only once setDataList's stats have arrived.
            PileStats stats = place.getPlaceId() == null ? null : vm.PileStatsMap.get(place.getPlaceId());
            if (stats != null) {
                addText(page, vm.computePileCount(place, stats), 14);
            }
            final LinearLayout fees = new LinearLayout(activity);
            fees.setOrientation(LinearLayout.VERTICAL);
            // The fees container is added now, so fee lines keep their place even when the answer
            // comes later.
            page.addView(fees);
            // Its disposable is kept as the page's tag, so destroyItem disposes only this page's
            // fee subscription.
            Disposable feesDisposable = vm.computeFeesAndTime(place).subscribe(new Consumer<List<ElectricityFeesDTO>>() {
                @Override
                public void accept(List<ElectricityFeesDTO> feeList) throws Exception {
                    for (ElectricityFeesDTO fee : feeList) {
                        addText(fees, fee.time.get() + "  " + fee.price.get(), 14);
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
            disposables.add(feesDisposable);
            // Called on every build; load's requested set stops repeat requests.
            load(place);
            if (place.getPlaceId() != null) {
                addDetails(page, place.getPlaceId());
            }
            ScrollView scrollView = new ScrollView(activity);
            scrollView.addView(page);
            scrollView.setTag(feesDisposable);
            container.addView(scrollView);
            return scrollView;
        }

        /** Pictures, activity tags, piles with their state, and the favourite switch, as far as they are in. */
        private void addDetails(LinearLayout page, final long placeId) {
            String[] pics = vm.picMap.get(placeId);
            if (pics != null) {
                LinearLayout row = new LinearLayout(activity);
                // Thumbnail side of 96 dp, converted to pixels.
                int size = (int) (96 * activity.getResources().getDisplayMetrics().density);
                for (String pic : pics) {
                    if (pic != null) {
                        ImageView image = new ImageView(activity);
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        row.addView(image, new LinearLayout.LayoutParams(size, size));
                        ImageHelper.displayImage(image, pic);
                    }
                }
                HorizontalScrollView pictures = new HorizontalScrollView(activity);
                pictures.addView(row);
                page.addView(pictures);
            }
            List<ActivityTag> tags = tagMap.get(placeId);
            // The null check sits in the loop condition, so missing tags add nothing.
            for (int i = 0; tags != null && i < tags.size(); i++) {
                addText(page, tags.get(i).getTitle(), 12).setTextColor(Color.rgb(0xE0, 0x60, 0x00));
            }
            SparseArray<List<ChargingPile>> piles = vm.pileListMap.get(placeId);
            // valueAt walks the entries in ascending key order.
            for (int i = 0; piles != null && i < piles.size(); i++) {
                for (ChargingPile pile : piles.valueAt(i)) {
                    addText(page, pile.getCarportNo() + "  " + pile.getChargeModeName() + "  " + pile.getPileCurrentStatusName(), 14);
                }
            }
            final Boolean collected = collectedMap.get(placeId);
            if (collected != null) {
                // The label text depends on the current favourite state.
                TextView favourite = addText(page, collected ? "取消收藏" : "收藏", 16);
                favourite.setTextColor(Color.rgb(0x20, 0x60, 0xC0));
                favourite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the state captured when this page was built.
                        toggleCollect(placeId, collected);
                    }
                });
            }
        }

        private TextView addText(LinearLayout parent, String text, int sizeSp) {
            TextView textView = new TextView(activity);
            textView.setText(text);
            // setTextSize(float) takes sp units.
            textView.setTextSize(sizeSp);
            textView.setTextColor(Color.DKGRAY);
            parent.addView(textView);
            return textView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
            // CompositeDisposable.remove also disposes the page's fee subscription.
            disposables.remove((Disposable) ((View) object).getTag());
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so refresh
            // shows the latest maps.
            return POSITION_NONE;
        }
    }
}
