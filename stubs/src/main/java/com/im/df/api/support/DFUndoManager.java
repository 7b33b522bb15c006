// Stand-in for the host: the undo manager of a view.
package com.im.df.api.support;

public class DFUndoManager {
}
