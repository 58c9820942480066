/*
 * Backs the startup screen. It fetches the logged-in user's info, fills in the login credentials
 * and saves the user; it fetches the startup ad from the server and caches it for later local
 * reads; and it reads whether the video has been played. Every SPData and request object is
 * created inside the method that uses it.
 */
package com.valsalin.hoocharge.model;

import com.valsalin.hoocharge.entity.Cover;
import com.valsalin.hoocharge.entity.User;
import com.valsalin.hoocharge.model.user.UserLoginModel;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.WelcomeADRequest;
import com.valsalin.hoocharge.support.data.remote.request.user.UserInfoRequest;
import com.valsalin.hoocharge.util.StringUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 开机页
 */

public class WelcomeModel {

    public WelcomeModel() {
    }

    /**
     * The server user is completed with the caller's credentials and then saved by
     * UserLoginModel.saveUserToDb with loginType and openHook. The save happens inside map, on the
     * thread where the request emits.
     */
    public Observable<User> getUserInfo(final String account, final String password, final String refresh, final int loginType, final Integer openHook) {
        return new UserInfoRequest().getUserInfo()
                .map(new Function<User, User>() {
                    @NonNull
                    @Override
                    public User apply(@NonNull User user) throws Exception {
                        // Account and password always take the caller's values, replacing whatever
                        // the server returned.
                        user.setAccount(account);
                        user.setPassword(password);
                        // A blank refresh value leaves the server's refresh untouched; only a
                        // non-blank one replaces it.
                        if (!StringUtils.isBlank(refresh)) {
                            user.setRefresh(refresh);
                        }
                        UserLoginModel userLoginModel = new UserLoginModel();
                        userLoginModel.saveUserToDb(user, loginType, openHook);
                        return user;
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 从本地缓存获取广告信息
     */
    public Cover getWelcomeADFromSP() {
        SPData spData = new SPData();
        return spData.getWelcomeAD();
    }

    /**
     * 从服务器获取广告信息并保存到本地缓存
     */
    public Observable<Cover> getWelcomeADFromServer(int clientOSType, int adType) {
        // Each Cover is saved through SPData before it reaches subscribers, which is the value
        // getWelcomeADFromSP later reads.
        return new WelcomeADRequest().getWelcomeAD(clientOSType, adType)
                .doOnNext(new Consumer<Cover>() {
                    @Override
                    public void accept(Cover cover) throws Exception {
                        SPData spData = new SPData();
                        spData.saveWelcomeAD(cover);
                    }
                })
                .onTerminateDetach();
    }

    /**
     * 判断是否播放过视频.
     *
     * @return true : 已经播放过视频了；false : 还没有播放过视频.
     */
    public boolean playMv() {
        // Returns SPData's stored flag; true means the video has already been played.
        SPData spData = new SPData();
        return spData.getPlayVideo();
    }
}
