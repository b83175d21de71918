// Host stand-in: runs the app under Robolectric from the manifest's launcher activity and lets a
// person use it with typed commands (standard input, or the file named by -Dhost.script):
//   tap ID | text TEXT | type ID TEXT | down ID X Y | move ID X Y | up ID X Y | swipe ID DX DY
//   draw ID DOTS | back
//   home MS | wait MS | push TYPE TEXT | screen | shot FILE.png | quit
// After each command it prints the texts on the screen, a new toast and intents sent outside the app.
package host;

import android.view.MotionEvent;

import com.alibaba.sdk.android.push.CloudPushServiceImpl;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(AppHost.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("host.script");
        BufferedReader in = new BufferedReader(script == null || script.isEmpty() ? new InputStreamReader(System.in) : new FileReader(script));
        Phone phone = new Phone().launch();
        show(phone);
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "tap": phone.tap(w[1]); break;
                    case "text": phone.tapText(line.trim().substring(5)); break;
                    case "swipe": phone.swipe(w[1], Float.parseFloat(w[2].split("\\s+")[0]), Float.parseFloat(w[2].split("\\s+")[1])); break;
                    case "type": phone.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "down": case "move": case "up":
                        String[] xy = w[2].split("\\s+");
                        int action = w[0].equals("down") ? MotionEvent.ACTION_DOWN : w[0].equals("move") ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
                        phone.touch(w[1], action, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                        break;
                    case "draw": phone.draw(w[1], w[2]); break;
                    case "back": phone.back(); break;
                    case "home": phone.home(Long.parseLong(w[1])); break;
                    case "wait": phone.advance(Long.parseLong(w[1])); break;
                    case "push": push(w[1], w.length > 2 ? w[2] : ""); phone.settle(); break;
                    case "screen": break;
                    case "shot": phone.screenshot(w[1]); System.out.println("wrote " + w[1]); break;
                    case "quit": return;
                    default: System.out.println("unknown command"); continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            show(phone);
        }
    }

    /** A push message reaching the app in front: the push stand-in hands it to the service the app registered. */
    static void push(String type, String text) throws Exception {
        Map<String, String> extra = new HashMap<>();
        extra.put("push_type", type);
        ((CloudPushServiceImpl) PushServiceFactory.getCloudPushService()).receiveInApp(RuntimeEnvironment.getApplication(), "", text, extra);
    }

    private static int toasts;

    private static void show(Phone phone) {
        System.out.println("[" + (phone.current() == null ? "no activity" : phone.current().getClass().getSimpleName()) + "]");
        System.out.print(phone.texts(true));
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("(toast) " + phone.toast());
        }
        while (!phone.outside.isEmpty()) {
            System.out.println("(sent outside) " + phone.outside.remove(0));
        }
        System.out.flush();
    }
}
