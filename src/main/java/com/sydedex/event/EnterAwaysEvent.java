package com.sydedex.event;

/**
 * 进入动画一直开着
 */

public class EnterAwaysEvent {
}
