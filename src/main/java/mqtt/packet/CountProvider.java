package mqtt.packet;

/**
 * Reports a count as an int. Implementations define what is counted.
 */
public interface CountProvider {
    int getCount();
}
