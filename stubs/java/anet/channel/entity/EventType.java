/*
 * Stand-in for the network library's anet.channel.entity.EventType: only the constant that
 * src/main/java/anet/channel/c/PingTimeoutTask.java uses.
 */
package anet.channel.entity;

public enum EventType {
    DATA_TIMEOUT
}
