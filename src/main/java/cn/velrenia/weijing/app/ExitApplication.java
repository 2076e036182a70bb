package cn.velrenia.weijing.app;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the live activities so the app can finish them all on exit.
 */
public class ExitApplication {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ExitApplication ourInstance = new ExitApplication();

    private List<Activity> activityList = new LinkedList<Activity>();

    public static ExitApplication getInstance() {
        return ourInstance;
    }

    private ExitApplication() {
    }

    public void addActivity(Activity activity) {
        // Duplicates are not checked, so an activity added twice is held twice.
        activityList.add(activity);
    }
}
