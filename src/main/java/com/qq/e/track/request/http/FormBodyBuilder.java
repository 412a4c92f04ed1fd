/*
 * Collects form pairs in two parallel lists matched by index, and repeated names are kept.
 * FormBody copies the lists, so adds made after build do not change a body already built.
 */
package com.qq.e.track.request.http;

import java.util.ArrayList;
import java.util.List;

public final class FormBodyBuilder {
    private final List names = new ArrayList();
    private final List values = new ArrayList();

    public FormBodyBuilder add(String name, String value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public FormBody build() {
        return new FormBody(names, values);
    }
}
