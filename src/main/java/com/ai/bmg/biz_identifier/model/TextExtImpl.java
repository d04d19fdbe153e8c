/*
 * Implementation kind stored with type TEXT in the shared table, holding free text in
 * text_content.
 */
package com.ai.bmg.biz_identifier.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("TEXT")
public class TextExtImpl extends ExtsionImpl
{
	private String textContent;

	public String getTextContent() { return textContent; }
	public void setTextContent(String textContent) { this.textContent = textContent; }
}
