/*
 * Carries a changed phone number; phone stays null until setPhone runs.
 */
package com.sydedex.event;

/**
 * 手机号修改成功事件
 */
public class ModifyPhoneEvent {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
