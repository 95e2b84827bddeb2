/*
 * Drives the app end to end under Robolectric: each test starts the launcher activity, types a
 * count, follows the intent it starts into Main2Activity, then presses buttons there. Results are
 * read back from the showtext view through drawn, so every check on drawing, undo and restart
 * depends on that line format. Toast checks use ShadowToast's latest message and total count.
 */
package cboc.mapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** One test a job, each started as users start the app: from the manifest's launcher. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    private static Activity launch() {
        // Resolves whichever activity the manifest marks as launcher instead of naming
        // MainActivity; a missing class becomes an AssertionError that fails the test.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("cboc.mapp");
        try {
            Class<?> launcher = Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Types n on the launcher screen, confirms, and starts the screen that this opens. */
    private static Activity draw(String n) {
        Activity main = launch();
        ((EditText) main.findViewById(R.id.editText)).setText(n);
        main.findViewById(R.id.btnqd).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // A null intent means the launcher rejected the input and started nothing; otherwise
        // Main2Activity is built from that same intent so it gets the launcher's extras.
        return next == null ? null : Robolectric.buildActivity(Main2Activity.class, next).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /** The numbers drawn so far, in order, after checking that line k reads 第k个:  m号. */
    private static List<Integer> drawn(Activity draw) {
        String text = ((TextView) draw.findViewById(R.id.showtext)).getText().toString();
        List<Integer> numbers = new ArrayList<>();
        // The -1 limit keeps trailing empty pieces, which the isEmpty check then skips, so empty
        // text yields an empty list.
        for (String line : text.split("\n", -1)) {
            if (!line.isEmpty()) {
                assertTrue(line, line.startsWith("第" + (numbers.size() + 1) + "个:  ") && line.endsWith("号"));
                // The number sits between the double space and the last character, e.g. 第2个:  5号
                // gives 5.
                numbers.add(Integer.parseInt(line.substring(line.indexOf("  ") + 2, line.length() - 1)));
            }
        }
        return numbers;
    }

    private static List<Integer> sorted(Activity draw) {
        List<Integer> numbers = drawn(draw);
        numbers.sort(null);
        return numbers;
    }

    @Test
    public void openTheApp() {
        Activity main = launch();
        assertTrue(main instanceof MainActivity);
        assertNotNull(main.findViewById(R.id.editText));
        assertNotNull(main.findViewById(R.id.btnqd));
        assertNotNull(main.findViewById(R.id.finishnbtn));
    }

    @Test
    public void startDrawOfN() {
        assertEquals(4, draw("4").getIntent().getExtras().getInt("data"));
        assertNull(draw(""));
        assertEquals("请先输入数据", ShadowToast.getTextOfLatestToast());
        // A value too large for an int is rejected too; the count of 2 shows this and the empty
        // input each raised one toast.
        assertNull(draw("99999999999"));
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void exitEndsTheProcess() {
        Activity main = launch();
        int[] status = {-1};
        // Records the exit code and throws instead of letting System.exit end the test JVM; the
        // empty checkPermission lets every other check pass, including removing this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException();
            }
        });
        try {
            click(main, R.id.finishnbtn);
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
        // status stays -1 unless checkExit ran, so this proves exit was requested with code 0.
        assertEquals(0, status[0]);
    }

    @Test
    public void drawOneUntilAllDrawn() {
        Activity draw = draw("2");
        click(draw, R.id.Button1);
        List<Integer> first = drawn(draw);
        click(draw, R.id.Button1);
        // The earlier number stays first, so a new draw appends a line rather than replacing the
        // list.
        assertEquals(first, drawn(draw).subList(0, 1));
        assertEquals(Arrays.asList(1, 2), sorted(draw));

        // With both numbers of 2 used up, another draw only shows a toast and adds no line.
        click(draw, R.id.Button1);
        assertEquals("请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(2, drawn(draw).size());
    }

    @Test
    public void drawAllGivesEachNumberOnce() {
        Activity draw = draw("7");
        click(draw, R.id.Button1);
        click(draw, R.id.button2);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7), sorted(draw));

        click(draw, R.id.button2);
        assertEquals("请刷新", ShadowToast.getTextOfLatestToast());
        assertEquals(7, drawn(draw).size());
    }

    @Test
    public void undoPutsTheLastNumberBack() {
        Activity draw = draw("3");
        // Undo with nothing drawn must leave the display empty rather than fail.
        click(draw, R.id.clear1button);
        assertTrue(drawn(draw).isEmpty());

        click(draw, R.id.button2);
        List<Integer> all = drawn(draw);
        click(draw, R.id.clear1button);
        assertEquals(all.subList(0, 2), drawn(draw));
        // The undone number is the only one left, so the next draw must give it again.
        click(draw, R.id.Button1);
        assertEquals(all, drawn(draw));
    }

    @Test
    public void restartMakesAllDrawableAgain() {
        Activity draw = draw("3");
        click(draw, R.id.button2);
        click(draw, R.id.restartbtn);
        assertTrue(drawn(draw).isEmpty());
        // Drawing all again must give the full set, so restart returned every number to the pool.
        click(draw, R.id.button2);
        assertEquals(Arrays.asList(1, 2, 3), sorted(draw));
    }

    @Test
    public void backClosesTheDraw() {
        Activity draw = draw("3");
        click(draw, R.id.backianbtn);
        // isFinishing shows the back button finished the draw screen.
        assertTrue(draw.isFinishing());
    }
}
