/*
 * Implementation kind stored with type CLASS in the shared table; it keeps the full name of a
 * class in class_full_name.
 */
package com.ai.bmg.biz_identifier.model;

import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;

@Entity
@DiscriminatorValue("CLASS")
public class ClassExtImpl extends ExtsionImpl
{
	private String classFullName;

	public String getClassFullName() { return classFullName; }
	public void setClassFullName(String classFullName) { this.classFullName = classFullName; }
}
