package com.evmevex.qysdk;

/**
 * The alarm schedule of one weekday in a QYAlarmConfig.
 */
public class QYDayTimes {
}
