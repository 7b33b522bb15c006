// Stand-in for the host: a saved view.
package com.chemaxon.ijc.form.api;

import com.im.commons.Pair;
import com.im.ijc.cf.api.CFClassifier;

import java.io.Serializable;
import java.util.Map;

public class View implements Serializable {

	private String id;
	private CFClassifier conditionalFormatting;
	private Pair<Map<String, String>, String> scriptHooks;

	public void setId(final String id) {
		this.id = id;
	}

	public CFClassifier getConditionalFormatting() {
		return conditionalFormatting;
	}

	public void setConditionalFormatting(final CFClassifier conditionalFormatting) {
		this.conditionalFormatting = conditionalFormatting;
	}

	public Pair<Map<String, String>, String> getScriptHooks() {
		return scriptHooks;
	}

	public void setScriptHooks(final Map<String, String> hooks, final String script) {
		scriptHooks = new Pair<>(hooks, script);
	}
}
