/*
 * Read-only lookups of business identifiers and their extension implementations, delegating each
 * query to one of four injected repositories. Almost every finder wraps the repository result in
 * Optional.ofNullable and unwraps it again, so the caller gets exactly what the repository
 * returned, null included. Callers must therefore handle both null and an empty list. Three
 * finders turn an empty result into null, and the two findAll variants copy an Iterable into a new
 * ArrayList. One method flattens joined rows into string maps keyed by field name.
 */
package com.ai.bmg.biz_identifier.service;

import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ExtsionImpl;
import com.ai.bmg.biz_identifier.repository.BizIdentifierRepository;
import com.ai.bmg.biz_identifier.repository.BizIdentifierRepositoryCustom;
import com.ai.bmg.biz_identifier.repository.ExtensionImplRepository;
import com.ai.bmg.biz_identifier.repository.ImplMethodRepositoryCustom;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Each public method runs inside a transaction when it is invoked through the Spring proxy, so
 * lazily loaded associations on returned entities can be read within the call.
 */
@Service
@Transactional
public class BizIdentifierQueryService 
{

	 /**
	  * Handles the derived queries on business identifiers, plus findAll and findById.
	  */
	 @Autowired
    private BizIdentifierRepository bizIdentifierRepository;
	
	 /**
	  * Serves the hand-written queries, both the grouped statistics returning maps and the
	  * combined tenant/ability filters.
	  */
	 @Autowired
    private BizIdentifierRepositoryCustom bizIdentifierRepositoryCustom;
    /**
     * Serves the extension implementation queries and counts.
     */
    @Autowired
    private ExtensionImplRepository extensionImplRepository;
    
    /**
     * Used only by findByClassExtImpl to look up method rows for a class-based implementation.
     */
    @Autowired
    private ImplMethodRepositoryCustom implMethodRepositoryCustom;
    
    public List<BizIdentifier> findByDataStatusOfBizIdentifier(String dataStatus) throws Exception
	{
		// The Optional wrap-and-unwrap pattern used throughout never changes the value: a non-null
		// list is returned as is and a null from the repository becomes null, so an empty list
		// passes through unchanged.
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(bizIdentifierRepository.findByDataStatus(dataStatus));
		if(bizIdentifiers.isPresent()){
			return bizIdentifiers.get();
        }
		return null;
	}
	
	  
    public List<BizIdentifier> findBizIdentifierByBizIdentifierIds(List<Long> ids) throws Exception
	{
		Optional<List<BizIdentifier>> bizIdentifier = Optional.ofNullable(bizIdentifierRepository.findByBizIdentifierIdIsIn(ids));
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null; 
	}
	
	  
    public List<BizIdentifier> findByTenantIdAndDataStatus(Long tenantId, String dataStatus) throws Exception
	{
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(bizIdentifierRepository.findByTenantIdAndDataStatus(tenantId, dataStatus));
		if(bizIdentifiers.isPresent()){
			return bizIdentifiers.get();
		}
		return null; 
	}
	
	  
    public List<BizIdentifier> findByBizAbilityIdAndDataStatus(Long abilityId, String dataStatus) throws Exception
	{
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(bizIdentifierRepository.findByBizAbilityIdAndDataStatus(abilityId, dataStatus));
		if(bizIdentifiers.isPresent()){
			return bizIdentifiers.get();
		}
		return null; 
	}
	
	  
    public List<BizIdentifier> findByTenantIdAndAbilityIdIn(Long tenantId,List<Long> abilityIds) throws Exception{
    	// Uses the custom repository rather than a derived query, so the behaviour on an empty
    	// abilityIds list is set by that implementation.
    	Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(bizIdentifierRepositoryCustom.findByTenantIdAndAbilityIdIn(tenantId, abilityIds));
    		if(bizIdentifiers.isPresent()){
    			return bizIdentifiers.get();
    		}
    		return null; 
	}
    
    public List<BizIdentifier> findByTenantIdAndBizAbilityId(Long tenantId, Long abilityId) throws Exception{
    	Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(bizIdentifierRepository.findByTenantIdAndBizAbilityId(tenantId, abilityId));
    	if(bizIdentifiers.isPresent()){
    		return bizIdentifiers.get();
    	}
		return null; 
	}

	public List<BizIdentifier> findAll() throws Exception{
		//list 和 iter互转
		Iterable<BizIdentifier> bizIdentifierIter = bizIdentifierRepository.findAll();
		List<BizIdentifier> bizIdentifiers = new ArrayList<>();
		for(BizIdentifier aBizIdentifier : bizIdentifierIter){
			bizIdentifiers.add(aBizIdentifier);
		}
		return bizIdentifiers;
	}
	
	public List<BizIdentifier> findByDataStatusAndCreateDateBetween(String dataStatus,Date startDate,Date endDate) throws Exception{
		Optional<List<BizIdentifier>> bizIdentifiers = Optional.ofNullable(bizIdentifierRepository.findByDataStatusAndCreateDateBetween(dataStatus,startDate,endDate));
		if(bizIdentifiers.isPresent()){
			return bizIdentifiers.get();
		}
		return null;
	}
	
	public BizIdentifier findByBizIdentifierIdAndDataStatus(Long bizIdentifierId,String dataStatus) throws Exception{
		Optional<BizIdentifier> bizIdentifier = Optional.ofNullable(bizIdentifierRepository.findByBizIdentifierIdAndDataStatus(bizIdentifierId,dataStatus));
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null;
	}
	
	
    public List<BizIdentifier> findByTenantIdIn(List<Long> ids) throws Exception
	{
		Optional<List<BizIdentifier>> bizIdentifier = Optional.ofNullable(bizIdentifierRepository.findByTenantIdIn(ids));
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null; 
	}
	
	  
    public List<BizIdentifier> findByBizAbilityIdIn(List<Long> ids) throws Exception
	{
		Optional<List<BizIdentifier>> bizIdentifier = Optional.ofNullable(bizIdentifierRepository.findByBizAbilityIdIn(ids));
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null; 
	}
	
	  
    public List<BizIdentifier> findByTenantIdInOrderByDoneDateDesc(List<Long> ids) throws Exception
	{
		Optional<List<BizIdentifier>> bizIdentifier = Optional.ofNullable(bizIdentifierRepository.findByTenantIdInOrderByDoneDateDesc(ids));
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null; 
	}

	/**
	 * The grouped statistics methods return raw maps whose keys are chosen by the custom
	 * repository's SQL and are not interpreted here.
	 */
	public List<Map> findByDataStatusGroupByAbilityIdBySql() throws Exception{
		Optional<List<Map>> result = Optional.ofNullable(bizIdentifierRepositoryCustom.findByDataStatusGroupByAbilityId());
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<Map> findCountAndNameGroupByTenantIdBySql() throws Exception{
		Optional<List<Map>> result = Optional.ofNullable(bizIdentifierRepositoryCustom.findCountAndNameGroupByTenantId());
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<Map> findCountAndNameByTenantIdGroupByAbilityCatalogIdBySql(Long tenantId) throws Exception{
		Optional<List<Map>> result = Optional.ofNullable(bizIdentifierRepositoryCustom.findCountAndNameByTenantIdGroupByAbilityCatalogId(tenantId));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	/**
	 * Dates are passed as strings, so their format must match whatever the custom query expects.
	 */
	public List<Map> findCountAndTimeGroupByHourBySql(String startDate,String endDate) throws Exception{
		Optional<List<Map>> result = Optional.ofNullable(bizIdentifierRepositoryCustom.findCountAndTimeGroupByHour(startDate,endDate));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public int countExtensionImplByExtensionId(Long extensionId){
		// Returns the count directly with no null handling, unlike the finders.
		return extensionImplRepository.countByExtensionId(extensionId);
	}

	public List<BizIdentifier> findByBizAbilityId(Long bizAbilityId) throws Exception {
		List<BizIdentifier> bizIdentifiers = bizIdentifierRepository.findByBizAbilityId(bizAbilityId);
		// Unlike most finders, an empty list is turned into null, so callers receive null both for
		// no matches and for a null repository result.
		if(null != bizIdentifiers && !bizIdentifiers.isEmpty())
			return bizIdentifiers;
		return null;
	}

	public List<BizIdentifier> findByTenantAbilityId(Long tenantAbilityId) throws Exception {
		Optional<List<BizIdentifier>> result = Optional.ofNullable(bizIdentifierRepository.findByTenantAbilityId(tenantAbilityId));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<BizIdentifier> findByNameLikeOrCodeLikeAndTenantAbilityId(String search, Long tenantAbilityId) throws Exception {
		// The same search text is passed as both the name pattern and the code pattern, so a row
		// matches when either field matches it within the given tenant ability.
		Optional<List<BizIdentifier>> result = Optional.ofNullable(bizIdentifierRepositoryCustom.findByNameLikeOrCodeLikeAndTenantAbilityId(search,search,tenantAbilityId));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<BizIdentifier> findByTenantAbilityIdOrderByCode(Long tenantAbilityId) throws Exception {
		Optional<List<BizIdentifier>> result = Optional.ofNullable(bizIdentifierRepository.findByTenantAbilityIdOrderByCode(tenantAbilityId));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public BizIdentifier findByTenantAbilityIdAndCode(Long tenantAbilityId, String code) throws Exception {
		Optional<BizIdentifier> result = Optional.ofNullable(bizIdentifierRepository.findByTenantAbilityIdAndCode(tenantAbilityId,code));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	/**
	 * Overloaded with the single-id variant below: this one matches any tenant ability id in the
	 * list.
	 */
	public List<BizIdentifier> findByTenantAbilityIdAndDataStatus(List<Long> ids, String dataStatus) throws Exception {
		Optional<List<BizIdentifier>> result = Optional.ofNullable(bizIdentifierRepository.findByTenantAbilityIdIsInAndDataStatus(ids,dataStatus));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<BizIdentifier> findByTenantAbilityIdAndDataStatus(Long id, String dataStatus) throws Exception {
		Optional<List<BizIdentifier>> result = Optional.ofNullable(bizIdentifierRepository.findByTenantAbilityIdAndDataStatus(id,dataStatus));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public BizIdentifier findBizIdentifier(Long bizIdentifierId) throws Exception {
		// findById already returns an Optional, so an unknown id yields null rather than an
		// exception.
		Optional<BizIdentifier> bizIdentifier = bizIdentifierRepository.findById(bizIdentifierId);
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null;
	}

	public List<BizIdentifier> findByCode(String code) throws Exception {
		List<BizIdentifier> bizIdentifiers = bizIdentifierRepository.findByCode(code);
		// Empty results become null, as in findByBizAbilityId.
		if(null != bizIdentifiers && !bizIdentifiers.isEmpty())
			return bizIdentifiers;
		return null;
		
	}
	
    public List<BizIdentifier> findByCodeIsIn(List<String> codes) throws Exception {
    	List<BizIdentifier> bizIdentifiers = bizIdentifierRepository.findByCodeIsIn(codes);
		// Empty results become null here as well, so callers cannot tell an empty code list apart
		// from codes with no matches.
		if(null != bizIdentifiers && !bizIdentifiers.isEmpty())
			return bizIdentifiers;
		return null;
		
	}

	public List<ExtsionImpl> findExtensionImplByBizIdentifierIdAndExtensionId(Long bizIdentifierId, Long extensionId) throws Exception {
		Optional<List<ExtsionImpl>> result = Optional.ofNullable(extensionImplRepository.findByBizIdentifierIdAndExtensionId(bizIdentifierId,extensionId));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<ExtsionImpl> findExtensionImplByBizIdentifierId(Long bizIdentifierId) throws Exception {
		Optional<List<ExtsionImpl>> result = Optional.ofNullable(extensionImplRepository.findByBizIdentifierId(bizIdentifierId));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<ExtsionImpl> findExtensionImplByBizIdentifierIdIn(List<Long> bizIdentifierIds) throws Exception {
		Optional<List<ExtsionImpl>> result = Optional.ofNullable(extensionImplRepository.findByBizIdentifierIdIn(bizIdentifierIds));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	public List<ExtsionImpl> findAllExtensionImpl() throws Exception {
		// Same Iterable-to-list copy as findAll, so the result is never null.
		Iterable<ExtsionImpl> extsionImpls = extensionImplRepository.findAll();
		List<ExtsionImpl> result = new ArrayList<>();
		for(ExtsionImpl extsionImpl : extsionImpls){
			result.add(extsionImpl);
		}
		return result;
	}

	public List<BizIdentifier> findByTenantAbilityIdIn(List<Long> ids) throws Exception {
		Optional<List<BizIdentifier>> bizIdentifier = Optional.ofNullable(bizIdentifierRepository.findByTenantAbilityIdIn(ids));
		if(bizIdentifier.isPresent()){
			return bizIdentifier.get();
		}
		return null;
	}

	public List<ExtsionImpl> findByExtensionId(Long extensionId) throws Exception {
		Optional<List<ExtsionImpl>> byExtensionId = Optional.ofNullable(extensionImplRepository.findByExtensionId(extensionId));
		if(byExtensionId.isPresent()){
			return byExtensionId.get();
		}
		return null;
	}

	public List<ExtsionImpl> findByDataStatusAndCreateDateBetweenOfExtsionImpl(String dataStatus, Date startDate, Date endDate) throws Exception {
		Optional<List<ExtsionImpl>> result = Optional.ofNullable(extensionImplRepository.findByDataStatusAndCreateDateBetween(dataStatus,startDate,endDate));
		if(result.isPresent()){
			return result.get();
		}
		return null;
	}

	/**
	 * Queries the same repository method as findExtensionImplByBizIdentifierId but declares no
	 * checked exception.
	 */
	public List<ExtsionImpl> findByBizIdentifierId(Long bizIdentifierId) {
		Optional<List<ExtsionImpl>> byBizIdentifierId = Optional.ofNullable(extensionImplRepository.findByBizIdentifierId(bizIdentifierId));
		if(byBizIdentifierId.isPresent()){
			return byBizIdentifierId.get();
		}
		return null;
	}

	public List<Map> findByClassExtImpl(Long extsionImplId) throws Exception {
		Optional<List<Map>> implMethodIdList = Optional.ofNullable(implMethodRepositoryCustom.findByClassExtImplId(extsionImplId));
		if(implMethodIdList.isPresent()){
			return implMethodIdList.get();
		}
		return null;
	}

	public List<Map> findAllBizIdentifyCodeExtensionToRedis() throws Exception {
		// Each element is a row of positional columns from a joined query; the map keys below fix
		// the meaning of each index.
		List<Object[]> list = bizIdentifierRepository.findAllBizIdentifyCodeExtensionToRedis();
		List<Map> retList = new ArrayList<Map>();
		// A null or empty result skips the loop and returns an empty list, never null.
		if(null != list && list.size() > 0) {
			for(Object obj : list) {
				Map map = new HashMap();
				// Elements that are not Object[] are skipped silently, producing no map.
				if(obj instanceof Object[]) {
					// Each row must have at least 14 columns, because indices up to 13 are read;
					// indices 3 and 4 are not copied into the map.
					Object[] arr = (Object[]) obj;
					// Null columns become empty strings and others use toString, so every value in
					// the map is a String; for example a tenant id column holding 7 is stored as
					// "7".
					map.put("businessIdentityCode", arr[0] == null ? "" : arr[0].toString());
					map.put("tenantId", arr[1] == null ? "" : arr[1].toString());
					map.put("abilityId", arr[2] == null ? "" : arr[2].toString());
					map.put("extensionId", arr[5] == null ? "" : arr[5].toString());
					map.put("type", arr[6] == null ? "" : arr[6].toString());
					map.put("enumCode", arr[7] == null ? "" : arr[7].toString());
					map.put("textContent", arr[8] == null ? "" : arr[8].toString());
					map.put("classFullName", arr[9] == null ? "" : arr[9].toString());
					map.put("scriptContent", arr[10] == null ? "" : arr[10].toString());
					map.put("extensionCode", arr[11] == null ? "" : arr[11].toString());
					map.put("methodName", arr[12] == null ? "" : arr[12].toString());
					map.put("methodImplType", arr[13] == null ? "" : arr[13].toString());
					retList.add(map);
				}
			}
		}
		return retList;
	}

	public Long findExtensionCountBytenantIdAndImpl(List<Long> tenantIds) throws Exception {
		// Passes the repository's count through unchanged, including a null if the repository
		// returns one.
		return extensionImplRepository.findExtensionCountBytenantIdAndImpl(tenantIds);
	}
}
