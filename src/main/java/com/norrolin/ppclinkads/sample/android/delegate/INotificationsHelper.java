package com.norrolin.ppclinkads.sample.android.delegate;

import org.json.JSONObject;

/**
 * Callbacks from NotificationsHelper: the server config arrived, or the user chose to try a
 * promoted app for a bonus.
 */
public interface INotificationsHelper {
    void onGetConfigSuccess();

    void userJustClickTryNowWithBonusData(JSONObject jobjData);
}
