/*
 * Base entity of the implementation kinds: Hibernate writes each subclass's discriminator value
 * into type and builds the matching subclass from it on load, so the content columns of the other
 * kinds stay null on a row.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

/**
 * An implementation of an extension on an identifier; one table for all kinds, told apart by "type".
 */
@Entity
@Table(name = "bmg_extension_impl")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "type")
public abstract class ExtsionImpl
{
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long extsionImplId;
	/**
	 * The owning side of the link: setting bizIdentifier is what writes biz_identifier_id.
	 */
	@ManyToOne
	@JoinColumn(name = "biz_identifier_id")
	private BizIdentifier bizIdentifier;
	/**
	 * A read-only second mapping of the same column, so derived queries can filter on the raw id;
	 * it is filled from the row and is not changed by setBizIdentifier.
	 */
	@Column(name = "biz_identifier_id", insertable = false, updatable = false)
	private Long bizIdentifierId;
	/**
	 * A plain number with no relation mapping; the export query joins it to bmg_extension to get
	 * the extension code.
	 */
	private Long extensionId;
	/** "1" valid, "0" invalid. */
	private String dataStatus = "1";
	@CreationTimestamp
	private Date createDate;

	public Long getExtsionImplId() { return extsionImplId; }
	public BizIdentifier getBizIdentifier() { return bizIdentifier; }
	public void setBizIdentifier(BizIdentifier bizIdentifier) { this.bizIdentifier = bizIdentifier; }
	public Long getBizIdentifierId() { return bizIdentifierId; }
	public Long getExtensionId() { return extensionId; }
	public void setExtensionId(Long extensionId) { this.extensionId = extensionId; }
	public String getDataStatus() { return dataStatus; }
	public void setDataStatus(String dataStatus) { this.dataStatus = dataStatus; }
	public Date getCreateDate() { return createDate; }
}
