package com.valdanix.das.msg;

import com.valdanix.das.pojo.DeviceGuid;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the com.valdanix framework (not to be had here): a message between a device
 * and the platform, with its source and target device (type + id).
 */
public class DeviceMsg implements IMsg {

    private String msgCode;

    private String sourceDeviceType;

    private String sourceDeviceId;

    private String targetDeviceType;

    private String targetDeviceId;

    private Map<String, Object> params = new HashMap<>();

    private String tag;

    public static DeviceMsg newMsgToCloud(String msgCode) {
        DeviceMsg msg = new DeviceMsg();
        msg.setMsgCode(msgCode);
        msg.targetDeviceType = DeviceGuid.getCloudType();
        return msg;
    }

    @Override
    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setSourceDevice(String type, String id) {
        this.sourceDeviceType = type;
        this.sourceDeviceId = id;
    }

    public void setTargetDevice(String type, String id) {
        this.targetDeviceType = type;
        this.targetDeviceId = id;
    }

    public void setTargetDeviceId(String id) {
        this.targetDeviceId = id;
    }

    /**
     * guid of the source device: its type followed by its id
     */
    public String getSourceGuid() {
        return sourceDeviceType + sourceDeviceId;
    }

    public String getTargetGuid() {
        return targetDeviceType + targetDeviceId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{msgCode=" + msgCode + ", source=" + getSourceGuid()
                + ", target=" + getTargetGuid() + ", tag=" + tag + ", params=" + params + "}";
    }
}
