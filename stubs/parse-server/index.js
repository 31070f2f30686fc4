// Stand-in for the app's Parse backend (not the product's own server): the real parse-server package on
// PostgreSQL, with the app's cloud functions (cloud/main.js) and seed rows (seed.js).
// Serves http://127.0.0.1:1337/parse, the public/ folder at http://127.0.0.1:1337/public, and the place services'
// stand-in (places.js) at http://127.0.0.1:1337/places.
// Settings the app uses: server URL http://127.0.0.1:1337/parse/, application id PARSE_APP_ID, client key PARSE_CLIENT_KEY.
const path = require('path');
// logs under .run/logs (parse-server's default is ./logs of the cwd, used from its first warning on)
process.env.PARSE_SERVER_LOGS_FOLDER = process.env.PARSE_SERVER_LOGS_FOLDER || path.join(__dirname, '.run/logs');
const express = require('express');
const { ParseServer } = require('parse-server');

const env = (k, d) => process.env[k] || d;
const PORT = Number(env('PARSE_PORT', 1337));
const HOST = env('PARSE_HOST', '127.0.0.1');
const MOUNT = '/parse';

const config = {
  databaseURI: env('DATABASE_URI', 'postgres://postgres@127.0.0.1:5432/test'),
  appId: env('PARSE_APP_ID', 'brcar-test'),
  clientKey: env('PARSE_CLIENT_KEY', 'brcar-client-key'), // the Android SDK sends X-Parse-Client-Key; requests must match it
  masterKey: env('PARSE_MASTER_KEY', 'brcar-master-key'), // seed.js only
  masterKeyIps: ['127.0.0.1', '::1'],
  serverURL: `http://${HOST}:${PORT}${MOUNT}`,
  publicServerURL: `http://${HOST}:${PORT}${MOUNT}`,
  cloud: path.join(__dirname, 'cloud/main.js'),
  allowClientClassCreation: true, // default false since 6.x: the app creates its classes (Corrida, Cliente...) from the client
  allowCustomObjectId: true,      // the seed creates rows with the fixed objectIds the app names; clients that send none get generated ids
  enforcePrivateUsers: false,     // default true since 6.x: the app reads other users' public fields
  enableAnonymousUsers: true,
  expireInactiveSessions: false,
  logLevel: env('PARSE_LOG_LEVEL', 'warn'),
  logsFolder: process.env.PARSE_SERVER_LOGS_FOLDER,
  // uploaded files (the profile photo) on disk, under .run/files (the adapter's path is files/<sub> of the cwd);
  // the default GridFS adapter needs MongoDB
  filesAdapter: new (require('@parse/fs-files-adapter'))({ filesSubDirectory: '../.run/files' }),
};

async function main() {
  const parse = new ParseServer(config);
  await parse.start();
  // parse-server's PostgreSQL "Add" (its array_add function) passes the stored entries through DISTINCT, which
  // loses their order; a real Parse server keeps each added entry last (the chat's messages): so does this one.
  await parse.config.databaseController.adapter._client.none(`CREATE OR REPLACE FUNCTION array_add("array" jsonb, "values" jsonb)
    RETURNS jsonb LANGUAGE sql IMMUTABLE STRICT AS $$ SELECT "array" || "values" $$`);
  const app = express();
  app.use('/public', express.static(path.join(__dirname, 'public')));
  // the web forms' Parse application id and client key (public/web/form.js)
  app.get('/public/web/app.js', (req, res) => res.type('js').send(
    `const PARSE_APP_ID = ${JSON.stringify(config.appId)}, PARSE_CLIENT_KEY = ${JSON.stringify(config.clientKey)};`));
  app.use(MOUNT, parse.app);
  app.use('/places', require('./places')); // the place services' stand-in (places.js)
  const http = app.listen(PORT, HOST, () => console.log(`parse-server ${require('parse-server/package.json').version} on ${config.serverURL}`));
  const stop = () => { http.close(); parse.handleShutdown().finally(() => process.exit(0)); };
  process.on('SIGTERM', stop);
  process.on('SIGINT', stop);
}
main().catch((e) => { console.error(e); process.exit(1); });
