/*
 * Implementation kind stored with type ENUM in the shared table, carrying a single enum code.
 */
package com.ai.bmg.biz_identifier.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("ENUM")
public class EnumExtImpl extends ExtsionImpl
{
	private String enumCode;

	public String getEnumCode() { return enumCode; }
	public void setEnumCode(String enumCode) { this.enumCode = enumCode; }
}
