/*
 * Numeric AIS message type codes for Class A and Class B position reports.
 */
package com.valdanix.saab.nmr.client.protocol;

public interface AisMsgCode {

    int PositionReportClassAScheduled = 1;

    int PositionReportClassAAssignedSchedule = 2;

    int PositionReportClassAResponseToInterrogation = 3;

    int StandardClassBCSPositionReport= 18;

    int ExtendedClassBEquipmentPositionReport= 19;
}
