package com.sydedex.event;

/**
 * 滑动栏收起事件
 */

public class CollapseEvent {
}
