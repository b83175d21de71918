/*
 * Acts only while the session's u flag is set: logs a send timeout, passes EventType.DATA_TIMEOUT
 * to a.access$2100, records "ping time out" in n.d when n exists, then calls b(). Any exception is
 * printed, not thrown.
 */
package anet.channel.c;

import anet.channel.entity.EventType;

final class PingTimeoutTask implements Runnable {

    final a session;

    PingTimeoutTask(a session) {
        this.session = session;
    }

    public final void run() {
        if(this.session.u) {
            anet.channel.util.a.d("awcn.TnetSpdySession", "send msg time out!", this.session.m, new Object[]{"pingUnRcv:", this.session.u});

            try {
                a.access$2100(this.session, EventType.DATA_TIMEOUT);
                if(this.session.n != null) {
                    this.session.n.d = "ping time out";
                }

                this.session.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
