/*
 * Sensor mounting positions, each holding a degree value; the unspecified position holds -1.
 */
package camera;

public enum SensorPosition {
	SENSOR_POSITION_UP(90),
	SENSOR_POSITION_UPSIDE_DOWN(270),
	SENSOR_POSITION_LEFT(0),
	SENSOR_POSITION_RIGHT(180),
	SENSOR_POSITION_UNSPECIFIED(-1);

	private final int degrees;

	SensorPosition(int degrees) {
		this.degrees = degrees;
	}
}
