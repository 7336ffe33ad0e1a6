package com.easibeacon.protocol;

/**
 * Small replacement for the easibeacon listener (iBeacon scanning): told of each beacon found and
 * of the end of each scan round (state 2).
 */
public interface IBeaconListener {
	void enterRegion(IBeacon ibeacon);

	void exitRegion(IBeacon ibeacon);

	void beaconFound(IBeacon ibeacon);

	void searchState(int state);

	void operationError(int status);
}
