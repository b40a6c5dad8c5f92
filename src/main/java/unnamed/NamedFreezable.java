package unnamed;

import com.google.android.gms.common.data.Freezable;

/**
 * Freezable that exposes two string values.
 */
public interface NamedFreezable extends Freezable<NamedFreezable> {
	/**
	 * @return the first string value of this entity.
	 */
	public String getFirstValue();

	/**
	 * @return the second string value of this entity.
	 */
	public String getSecondValue();
}
