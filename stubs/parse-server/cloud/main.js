// Cloud code of the stand-in for the app's Parse backend: the cloud functions the app calls
// (ParseCloud.callFunction / callFunctionInBackground), each answering from its parameters and the stored rows.

// getIntegrationsConfig {pacote, hashkey} (CloudConfig.queryIntegrationsConfig): the integration settings stored
// for the calling app's package, one IntegrationsConfig row per package (field "pacote"). Answers the keys
// CloudConfig reads: numberMaskingApi (boolean), smsAPI {active}, payment {status, player},
// integrations {facebook {facebookApiKey, facebookClientToken}}, store {androidDriverApp}, countriesPresent [codes].
// A key the row does not hold is left out, so the app keeps its own value. hashkey (the signing certificate's
// SHA-1) is accepted and not checked.
const INTEGRATION_KEYS = ['numberMaskingApi', 'smsAPI', 'payment', 'integrations', 'store', 'countriesPresent'];

Parse.Cloud.define('getIntegrationsConfig', async (req) => {
  const pacote = req.params.pacote;
  if (typeof pacote !== 'string' || pacote === '') {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'pacote (the app package) is required');
  }
  const row = await new Parse.Query('IntegrationsConfig').equalTo('pacote', pacote).first({ useMasterKey: true });
  if (!row) {
    throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `no integrations configured for ${pacote}`);
  }
  const answer = {};
  for (const key of INTEGRATION_KEYS) {
    if (row.has(key)) answer[key] = row.get(key);
  }
  return answer;
});

// The other areas' cloud functions, one module each beside this file.
const fs = require('fs');
for (const f of fs.readdirSync(__dirname).sort()) if (f !== 'main.js' && f.endsWith('.js')) require(`./${f}`);
