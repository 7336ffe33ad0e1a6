package com.easibeacon.protocol;

import java.util.UUID;

/**
 * Small replacement for the easibeacon beacon record (iBeacon scanning): uuid, major, minor and a
 * proximity of 1 (immediate), 2 (near) or 3 (far). Two records are equal when uuid, major and
 * minor are, so the same beacon seen in another advertisement is the same beacon.
 */
public class IBeacon {
	private final UUID uuid;
	private final int major, minor, proximity;

	IBeacon(UUID uuid, int major, int minor, int proximity) {
		this.uuid = uuid;
		this.major = major;
		this.minor = minor;
		this.proximity = proximity;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getProximity() {
		return proximity;
	}

	public String getUuidHexStringDashed() {
		return uuid.toString();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IBeacon))
			return false;
		IBeacon b = (IBeacon) o;
		return uuid.equals(b.uuid) && major == b.major && minor == b.minor;
	}

	@Override
	public int hashCode() {
		return uuid.hashCode() * 31 * 31 + major * 31 + minor;
	}
}
