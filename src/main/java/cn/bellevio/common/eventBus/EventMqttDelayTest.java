/*
 * Event carrying one string payload, set at construction and read back through getData.
 */
package cn.bellevio.common.eventBus;

/**
 * MQTT 延迟测试消息
 */
public class EventMqttDelayTest {
    private final String data;

    public EventMqttDelayTest(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
