// Stand-in for the host: the environment a view is opened in.
package com.im.commons.progress;

public interface DFEnvironmentRO {
}
