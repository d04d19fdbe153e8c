/*
 * Maps one row of bmg_biz_identifier: a named, coded identifier tied to a tenant, an ability and a
 * tenant ability, with a "1"/"0" status and two timestamps, and it owns its list of extension
 * implementations. The id and both dates have no setters: the database fills the id on insert and
 * Hibernate stamps the dates.
 */
package com.ai.bmg.biz_identifier.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@Entity
@Table(name = "bmg_biz_identifier")
public class BizIdentifier
{
	/**
	 * IDENTITY leaves the id null until the insert runs, so callers read it from the saved entity.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Long bizIdentifierId;
	private String name;
	private String code;
	private String description;
	private Long tenantId;
	private Long bizAbilityId;
	private Long tenantAbilityId;
	/** "1" valid, "0" invalid. */
	private String dataStatus = "1";
	/**
	 * Set by Hibernate once, on insert.
	 */
	@CreationTimestamp
	private Date createDate;
	/**
	 * Restamped on every update; the newest-first ordering by done date sorts on it.
	 */
	@UpdateTimestamp
	private Date doneDate;
	/**
	 * The foreign key is written from ExtsionImpl.bizIdentifier, the owning side, so an
	 * implementation added here must also point back to this identifier. With cascade ALL and
	 * orphan removal, saving or deleting the identifier carries over to its implementations, and
	 * one taken out of the list is deleted.
	 */
	@OneToMany(mappedBy = "bizIdentifier", cascade = CascadeType.ALL, orphanRemoval = true)
	private List<ExtsionImpl> extsionImpls = new ArrayList<>();

	public Long getBizIdentifierId() { return bizIdentifierId; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	public Long getTenantId() { return tenantId; }
	public void setTenantId(Long tenantId) { this.tenantId = tenantId; }
	public Long getBizAbilityId() { return bizAbilityId; }
	public void setBizAbilityId(Long bizAbilityId) { this.bizAbilityId = bizAbilityId; }
	public Long getTenantAbilityId() { return tenantAbilityId; }
	public void setTenantAbilityId(Long tenantAbilityId) { this.tenantAbilityId = tenantAbilityId; }
	public String getDataStatus() { return dataStatus; }
	public void setDataStatus(String dataStatus) { this.dataStatus = dataStatus; }
	public Date getCreateDate() { return createDate; }
	public Date getDoneDate() { return doneDate; }
	public List<ExtsionImpl> getExtsionImpls() { return extsionImpls; }
}
