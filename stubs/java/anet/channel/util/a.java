/*
 * Stand-in for the network library's log helper anet.channel.util.a: only the method that
 * src/main/java/anet/channel/c/PingTimeoutTask.java uses, doing nothing.
 */
package anet.channel.util;

public class a {
    public static void d(String tag, String msg, String seq, Object... args) {
    }
}
