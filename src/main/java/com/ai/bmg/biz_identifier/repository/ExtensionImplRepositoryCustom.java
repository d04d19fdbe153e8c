package com.ai.bmg.biz_identifier.repository;

import java.util.List;

public interface ExtensionImplRepositoryCustom
{
	/** Marks every implementation of those extensions invalid ("0"); returns how many rows changed. */
	int modStatusByExtensionIds(List<Long> ids);
}
