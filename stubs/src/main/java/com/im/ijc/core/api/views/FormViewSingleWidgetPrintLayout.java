// Stand-in for the host: the print layout of a single-widget form.
package com.im.ijc.core.api.views;

public class FormViewSingleWidgetPrintLayout {
}
