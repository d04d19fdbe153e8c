package com.ai.bmg.biz_identifier;

import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * Creates the services, repositories and entities of the module; its callers boot it with
 * SpringApplication.run and take the services from the context.
 */
@SpringBootApplication
public class BizIdentifierApplication
{
}
