package com.ai.bmg.biz_identifier.repository;

import java.util.List;
import java.util.Map;

public interface ImplMethodRepositoryCustom
{
	/** The methods of a class implementation: implMethodId, methodName, methodImplType. */
	List<Map> findByClassExtImplId(Long extsionImplId);
}
