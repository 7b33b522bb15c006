// Stand-in for the host: something scripts can work on.
package com.im.ijc.scripting.api;

public interface Scriptable {
}
