/*
 * Clicks three StartActivity buttons in turn and checks which player activity each click starts.
 */
package sr.developer.multiplevideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void eachButtonOpensItsPlayer() {
        StartActivity start = Robolectric.setupActivity(StartActivity.class);
        // Buttons and players pair by index, so buttonFour must open MainActivity.
        int[] buttons = {R.id.buttonOne, R.id.buttonTwo, R.id.buttonFour};
        Class<?>[] players = {Main1Activity.class, Main2Activity.class, MainActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            start.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each check reads only the
            // intent from the latest click.
            assertEquals(players[i].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
