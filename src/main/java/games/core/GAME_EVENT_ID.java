/*
 * Lists the game events the Java side reports to the game, each carrying the fixed integer that
 * getValue returns. The numbers are not contiguous: 19 is skipped and push notifications use 200.
 * Code must therefore use getValue, not ordinal(); for example ON_RECEIVED_REMOTE_TOKEN has
 * ordinal 18 but value 20.
 */
package games.core;

public enum GAME_EVENT_ID {

    ON_SUCCESS_LOAD_GAME_DATA(1),
    ON_FAIL_SHARING_FB_PHOTO(2),
    ON_SUCCESS_SHARING_FB_PHOTO(3),
    ON_RECEIVED_LIST_PROMOTION_APPS(4),
    ON_RECEIVED_APP_SETTINGS(5),
    ON_SUCCESS_LOAD_IMAGE(6),
    ON_FAIL_LOAD_IMAGE(7),
    ON_READY_SHOW_INTERSTITAL(8),
    ON_NOT_READY_SHOW_INTERSTITIAL(9),
    ON_READY_SHOW_REWARDED_VIDEO(10),
    ON_NOT_READY_SHOW_REWARDED_VIDEO(11),
    ON_RECEIVED_REWARD_WATCH_VIDEO(12),
    ON_CLOSE_REWARD_WATCH_VIDEO(13),
    ON_FAIL_SHOW_REWARD_VIDEO(14),

    ON_SUCCESS_SHARE_FB_APP_LINK(15),
    ON_FAIL_SHARE_FB_APP_LINK(16),

    ON_SUCCESS_FB_APP_INVITE(17),
    ON_FAIL_FB_APP_INVITE(18),

    ON_RECEIVED_REMOTE_TOKEN(20),

    ON_RECEIVED_PUSH_NOTIFICATION(200),
    ;

    private int value;

    GAME_EVENT_ID(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }
}
