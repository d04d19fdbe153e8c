CREATE TABLE IF NOT EXISTS bmg_biz_identifier (
	biz_identifier_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	name VARCHAR(255),
	code VARCHAR(255),
	description VARCHAR(1024),
	tenant_id BIGINT,
	biz_ability_id BIGINT,
	tenant_ability_id BIGINT,
	data_status VARCHAR(1),
	create_date DATETIME(3),
	done_date DATETIME(3)
);

CREATE TABLE IF NOT EXISTS bmg_extension_impl (
	extsion_impl_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	type VARCHAR(31) NOT NULL,
	biz_identifier_id BIGINT,
	extension_id BIGINT,
	data_status VARCHAR(1),
	create_date DATETIME(3),
	enum_code VARCHAR(255),
	text_content TEXT,
	script_content TEXT,
	class_full_name VARCHAR(255)
);

-- Tables of other modules of the larger program, with only the columns read here.
CREATE TABLE IF NOT EXISTS bmg_tenant (tenant_id BIGINT PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS bmg_ability (ability_id BIGINT PRIMARY KEY, catalog_id BIGINT);
CREATE TABLE IF NOT EXISTS bmg_ability_catalog (catalog_id BIGINT PRIMARY KEY, name VARCHAR(255));
CREATE TABLE IF NOT EXISTS bmg_extension (extension_id BIGINT PRIMARY KEY, code VARCHAR(255));
CREATE TABLE IF NOT EXISTS bmg_impl_method (
	impl_method_id BIGINT AUTO_INCREMENT PRIMARY KEY,
	extsion_impl_id BIGINT,
	method_name VARCHAR(255),
	method_impl_type VARCHAR(255)
);
