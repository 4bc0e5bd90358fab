package kr.co.lansavio.triplechain;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches MainActivity under Robolectric, then plays Unity's part from a file of calls,
 * one a line, "Target ["method", args...]", and prints all that is logged.
 * Run it with: mvn -B -q test -Dtest=UnityHost -Dcalls=calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).create().start().resume();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "calls.txt")))) {
            String[] call = line.trim().split(" ", 2);
            if (call.length < 2) {
                continue;
            }
            System.out.println("> " + line);
            if (call[0].equals("LoginManager")) {
                LoginManager.onMessageFromUnity(call[1]);
            } else if (call[0].equals("HapticFeedback")) {
                MethodMessage.invoke(HapticFeedback.getInstance(), call[1]);
            } else if (call[0].equals("PushNotification")) {
                MethodMessage.invoke(new PushNotification(), call[1]);
            } else {
                System.out.println("Unknown target: " + call[0]);
            }
        }
    }
}
