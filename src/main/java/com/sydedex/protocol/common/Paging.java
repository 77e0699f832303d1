/*
 * Paging info: a Cursors object whose after value marks where the next page begins, plus a next
 * string.
 */
package com.sydedex.protocol.common;

/**
 * 分页
 */
public class Paging {

    private Cursors cursors;
    private String next;

    public Cursors getCursors() {
        return cursors;
    }

    public String getNext() {
        return next;
    }

    public static class Cursors {

        private String after;

        public String getAfter() {
            return after;
        }
    }
}
