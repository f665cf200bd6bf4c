-- The table melrenex.server.ConnectMySql.getData reads (database omex): an instrument code and its series.
CREATE TABLE IF NOT EXISTS series_item (
  ins_id VARCHAR(32) NOT NULL,
  series_country INT,
  series_market INT,
  series_instrument_group INT,
  series_commodity INT,
  series_expiration_date INT
);
