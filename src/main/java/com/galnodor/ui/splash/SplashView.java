/*
 * Declares the callbacks that SplashPresenter uses to reach the splash screen: the client it found
 * (or null), Facebook setup and logout, and two dialogs.
 */
package com.galnodor.ui.splash;

import androidx.annotation.Nullable;

import com.parse.ParseObject;

/**
 * What SplashPresenter asks of the splash screen (SplashActivity).
 */
public interface SplashView {
    void onClientResult(@Nullable ParseObject client);

    void logOutFacebook();

    void initFacebookApi(String facebookAppId, String clientToken);

    void showSessionInvalidDialog();

    void showErrorDialog(int titleRes, int messageRes);
}
