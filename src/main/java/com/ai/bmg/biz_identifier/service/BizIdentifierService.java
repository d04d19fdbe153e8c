/*
 * Writes business identifiers and their extension implementations through Spring Data
 * repositories. Single identifiers are created or saved directly, batches are saved or deleted by
 * wrapping the list's iterator in a single-use Iterable, and extensions are attached or removed by
 * loading the parent identifier, changing its members through ModelMemberUtil and saving the
 * parent again. Every add or remove of an extension needs an existing identifier id, or
 * BusinessObjectNotFoundException is thrown. A few operations act on extension implementations
 * directly through the repositories.
 */
package com.ai.bmg.biz_identifier.service;

import com.ai.abc.exception.BaseException;
import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.abc.util.ModelMemberUtil;
import com.ai.bmg.biz_identifier.model.BizIdentifier;
import com.ai.bmg.biz_identifier.model.ClassExtImpl;
import com.ai.bmg.biz_identifier.model.EnumExtImpl;
import com.ai.bmg.biz_identifier.model.ScriptExtImpl;
import com.ai.bmg.biz_identifier.model.TextExtImpl;
import com.ai.bmg.biz_identifier.repository.BizIdentifierRepository;
import com.ai.bmg.biz_identifier.repository.ExtensionImplRepository;
import com.ai.bmg.biz_identifier.repository.ExtensionImplRepositoryCustom;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BizIdentifierService 
{
    @Autowired
    private BizIdentifierRepository bizIdentifierRepository;
    @Autowired
    private ExtensionImplRepositoryCustom extensionImplRepositoryCustom;

    @Autowired
    private ExtensionImplRepository extensionImplRepository;

    /**
     * Adapts an Iterator to Iterable; iterator() returns the same instance on every call, so the
     * Iterable can be walked only once and a second traversal sees no elements.
     */
    private class IterableImpl implements Iterable<BizIdentifier> {
        private Iterator<BizIdentifier> iterator;
        public IterableImpl(Iterator<BizIdentifier> iterator) {
            this.iterator = iterator;

        }
        @Override
        public Iterator<BizIdentifier> iterator() {
            return this.iterator;
        }
    }

    @SuppressWarnings("unused")
	public void saveBizIdentifierBatch(List<BizIdentifier> bizIdentifiers) throws Exception
    {

        // Persists the whole list in one call.
        bizIdentifierRepository.saveAll(bizIdentifiers);
        
        for(BizIdentifier identifier :bizIdentifiers)
        {
        	
        }
    }
    
    public void createBizIdentifier(
    		String name
    		, String code
			, String description
			, Long tenantId
			, Long bizAbilityId
    		) throws BaseException
    {
        // Only name, code, description, tenant and ability are set; the method returns nothing, so
        // the caller does not get the generated id.
        BizIdentifier bizIdentifier = new BizIdentifier();
        bizIdentifier.setName(name);
        bizIdentifier.setCode(code);
        bizIdentifier.setDescription(description);
        bizIdentifier.setTenantId(tenantId);
        bizIdentifier.setBizAbilityId(bizAbilityId);
        bizIdentifierRepository.save(bizIdentifier);
    }

    
    public void addEnumExtension(Long bizIdentifierId, EnumExtImpl enumExtImpl) throws Exception
    {
           
        // Loads the parent first, because the extension must be attached to an existing
        // identifier.
        Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
        }
        BizIdentifier mainObj = mainObjOptional.get();
        // The back-reference is set on the child before ModelMemberUtil.createMember receives the
        // parent, the child's class name as a string and the child; the parent is saved
        // afterwards.
        enumExtImpl.setBizIdentifier(mainObj);
        ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.EnumExtImpl", enumExtImpl );
        
        bizIdentifierRepository.save(mainObj);
    }

    
    /**
     * Same load, link, add and save sequence as addEnumExtension, for text extensions.
     */
    public void addTextExtension(Long bizIdentifierId, TextExtImpl textExtImpl) throws Exception
    {
           
        Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
        }
        BizIdentifier mainObj = mainObjOptional.get();
        textExtImpl.setBizIdentifier(mainObj);
        ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.TextExtImpl", textExtImpl );
        
        bizIdentifierRepository.save(mainObj);
    }

    
    /**
     * Same sequence, for script extensions.
     */
    public void addScriptExtension(Long bizIdentifierId, ScriptExtImpl scriptExtImpl) throws Exception
    {
           
        Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
        }
        BizIdentifier mainObj = mainObjOptional.get();
        scriptExtImpl.setBizIdentifier(mainObj);
        ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.ScriptExtImpl", scriptExtImpl );
        
        bizIdentifierRepository.save(mainObj);
    }

    
    /**
     * Same sequence, for class extensions.
     */
    public void addClassExtension(Long bizIdentifierId, ClassExtImpl classExtImpl) throws Exception
    {
           
        Optional<BizIdentifier> mainObjOptional = this.bizIdentifierRepository.findById(bizIdentifierId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
        }
        BizIdentifier mainObj = mainObjOptional.get();
        classExtImpl.setBizIdentifier(mainObj);
        ModelMemberUtil.createMember(mainObj, "com.ai.bmg.biz_identifier.model.ClassExtImpl", classExtImpl );
        
        bizIdentifierRepository.save(mainObj);
    }

    public void deleteBizIdentifier(Long bizIdentifierId) throws Exception {
        this.bizIdentifierRepository.deleteById(bizIdentifierId);
    }
    
    
    public void deleteBatchBizIdentifier(List<BizIdentifier> bizs) throws Exception {
        // The list's iterator is wrapped because deleteAll takes an Iterable; the wrapper is
        // consumed by that single call.
        Iterable<BizIdentifier> it = new IterableImpl(bizs.iterator());
        this.bizIdentifierRepository.deleteAll(it);
    }
    
    public void deleteExtsionImpl(Long bizIdentifierId,Long extsionImplId) throws Exception {
        Optional<BizIdentifier> mainObjOptional = bizIdentifierRepository.findById(bizIdentifierId);
        if (!mainObjOptional.isPresent()) {
            throw new BusinessObjectNotFoundException(BizIdentifier.class.getName(), String.valueOf(bizIdentifierId));
        }
        BizIdentifier mainObj = mainObjOptional.get();
        // deleteMember receives the member class name, the field name "extsionImplId" and the id
        // to match; its return value replaces the parent before it is saved.
        mainObj = (BizIdentifier) ModelMemberUtil.deleteMember(mainObj, "com.ai.bmg.biz_identifier.model.ExtsionImpl", "extsionImplId", extsionImplId);
        
        bizIdentifierRepository.save(mainObj);
    }
    
    public int modStatusByExtensionIds(List<Long> ids) throws Exception {
    	
    	// Returns the count produced by the custom repository update.
    	return	extensionImplRepositoryCustom.modStatusByExtensionIds(ids);
    }

    public void deleteBatchBizList(List<BizIdentifier> list) throws Exception {
        // Same single-use wrapping as deleteBatchBizIdentifier.
        IterableImpl it = new IterableImpl(list.iterator());
        this.bizIdentifierRepository.deleteAll(it);
    }

	
	public void saveBatchBizIdentifier(List<BizIdentifier> bizs) throws Exception {
		
		  // Same single-use wrapping, used for a batch save.
		  Iterable<BizIdentifier> it = new IterableImpl(bizs.iterator());
		  this.bizIdentifierRepository.saveAll(it);
	}

	public BizIdentifier saveBizIdentifier(BizIdentifier bizIdentifier) throws Exception {
		bizIdentifierRepository.save(bizIdentifier);
		// Returns the argument object itself, not the value returned by save.
		return bizIdentifier;
	}
	
	public void deleteBatchExtsionImpl(List<Long> ids) throws Exception {
		// Deletes extension implementations by id directly, without loading their parent
		// identifiers.
		extensionImplRepository.deleteByExtsionImplIdIsIn(ids);
	}
}
