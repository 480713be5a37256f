/*
 * Opens the query screen, or the my-car form when the mode property is mine, and fills it from
 * system properties. It then prints each visible text with its hint. When tap is set, it taps save
 * or query and prints either the latest toast or the records screen that started.
 */
package cn.obnotra.iov.app.car;

import static cn.obnotra.iov.app.car.BreakRulesCustomQueryActivityTest.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.cstonline.kartor3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Opens the query screen under Robolectric and prints what it shows; see the README. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        boolean mine = "mine".equals(System.getProperty("mode"));
        BreakRulesCustomQueryActivity activity = open(mine ? null : BreakRulesCustomQueryActivity.INTENT_BREAK);
        // city names a chooser row as its toString shows it; a name that matches no row leaves the
        // form without a city.
        if (System.getProperty("city") != null) {
            chooseCity(activity, System.getProperty("city"));
        }
        if (activity.mVerifyLayoutView.isShown()) { // loads the image, then taps it for a new code
            idleUntil(() -> activity.mVerifyImageView.isShown());
            activity.mVerifyImageView.performClick();
            idleUntil(() -> activity.mVerifyImageView.isShown());
        }
        for (EditText input : new EditText[]{activity.mPlateTextView, activity.mClassNoTextView,
                activity.mEngineNoTextView, activity.mRegistNoTextView, activity.mVerifyTextView}) {
            // The property name is the view's resource entry name minus its first five characters.
            // A property that isn't set leaves that field untouched.
            String value = System.getProperty(activity.getResources().getResourceEntryName(input.getId()).substring(5));
            if (value != null) {
                input.setText(value);
            }
        }
        print(activity.mKeyBoardResizeLayout, "");

        if (System.getProperty("tap") != null) {
            activity.findViewById(mine ? R.id.header_right_title : R.id.query_start).performClick();
            // Waiting stops at the first toast or started screen, or after about 10 seconds
            // without a failure.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
            Intent started = shadowOf(activity).getNextStartedActivity();
            // No started screen means the tap ended in a toast, or in nothing;
            // getTextOfLatestToast then gives null, which is printed as null.
            if (started == null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            } else {
                print(start(BreakRuleOthersListActivity.class, started).getWindow().getDecorView(), "");
            }
        }
    }

    /** Prints each text that shows, with its hint, indented by depth. */
    private static void print(View view, String indent) {
        // A shown TextView prints and ends the descent. Buttons and EditTexts print too, being
        // TextViews. Other groups recurse with two more spaces of indent, so the root's children
        // start two spaces in.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            System.out.println(indent + text.getText() + (text.getHint() == null ? "" : " (hint: " + text.getHint() + ")"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
