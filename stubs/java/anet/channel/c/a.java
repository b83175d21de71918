/*
 * Stand-in for the network library's session type anet.channel.c.a: only the members that
 * src/main/java/anet/channel/c/PingTimeoutTask.java uses, so that file compiles. Nothing runs it.
 */
package anet.channel.c;

import anet.channel.entity.EventType;

class a {
    boolean u;
    String m;
    Stat n;

    void b() {
    }

    static void access$2100(a target, EventType type) {
    }

    static class Stat {
        String d;
    }
}
