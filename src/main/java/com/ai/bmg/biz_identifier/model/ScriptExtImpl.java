/*
 * Implementation kind stored with type SCRIPT in the shared table, holding script text in
 * script_content.
 */
package com.ai.bmg.biz_identifier.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("SCRIPT")
public class ScriptExtImpl extends ExtsionImpl
{
	private String scriptContent;

	public String getScriptContent() { return scriptContent; }
	public void setScriptContent(String scriptContent) { this.scriptContent = scriptContent; }
}
