// Seed data of the stand-in for the app's Parse backend: the rows the app reads, with fixed objectIds, written
// over the REST API with the master key (needs allowCustomObjectId, see index.js). Idempotent: each class below
// is emptied and its rows created again with their objectIds, so it holds exactly these rows (pointers to them
// stay valid). Run by start.sh after the server is up.
const SERVER = process.env.PARSE_SERVER_URL || 'http://127.0.0.1:1337/parse';
const headers = {
  'X-Parse-Application-Id': process.env.PARSE_APP_ID || 'brcar-test',
  'X-Parse-Master-Key': process.env.PARSE_MASTER_KEY || 'brcar-master-key',
  'Content-Type': 'application/json',
};
const PUBLIC = SERVER.replace(/\/parse\/?$/, '/public'); // index.js serves public/ here

// Cidade (CitySearchUseCase): active rows (status == true) are searched by "searchName" containing the typed
// text lowercased, and read as objectId + "nome" (City.name). searchName = nome lowercased, accents removed
// (as removeAccents does in the same package).
const searchName = (nome) => nome.normalize('NFD').replace(/\p{M}+/gu, '').toLowerCase();
// "location" (GeoPoint): City.filterByLocation takes the nearest active city to a position.
const city = (objectId, nome, status, latitude, longitude) =>
  ({ objectId, nome, searchName: searchName(nome), status, location: { __type: 'GeoPoint', latitude, longitude } });

const rows = {
  // Config row (CloudConfig.queryConfigCloud: first row of Constants.CONFIG_CLASS_NAME, read in updateParams and,
  // for the APP_CONFIG_KEY object, in applyCloudConfig). A key CloudConfig names by a constant of
  // com.galnodor.utils.Constants has that constant's value (constant in the comment); the others are its literals.
  Config: [{
    objectId: 'CfgClient1',
    phoneNumber: '+5511999990000',          // PHONE_NUMBER
    showSocial: false,                      // SHOW_SOCIAL_FLAG
    showLinkedIn: false,                    // SHOW_LINKED_IN_FLAG
    showCancellation: true,                 // SHOW_CANCELLATION_FLAG
    showPolyline: true,                     // SHOW_POLYLINE_FLAG
    polylineVisibility: true,
    showRoutes: true,                       // SHOW_ROUTES_FLAG
    realTime: { active: true, url: 'amqp://guest:guest@127.0.0.1:5672', heartbeatInterval: 5, networkRecoveryInterval: 15000 }, // RabbitMQ here
    show_dialog_cancellation_reason: true,
    updateApp: { client: { version: 1, type: 'reminder' } }, // versionCode 1 of the manifest: no newer version
    availableServices: ['DELIVERY'],        // AVAILABLE_SERVICES_FLAG (the "entrega" service below)
    showDriveRouteForm: false,
    configuracoes_app_motorista: { boardingFee: { a: false, b: 0, c: 0 } },
    removeEmailOnRegister: false,
    showDistanceTimeToClient: true,
    appConfig: {                            // APP_CONFIG_KEY
      showOnlinePayment: false,             // SHOW_ONLINE_PAYMENT_FLAG
      showDriverPhone: true,                // SHOW_DRIVER_PHONE_FLAG
      showAppFeature: true,                 // SHOW_APP_FEATURE_FLAG
      hideDriverPhoneFlag: false,           // HIDE_DRIVER_PHONE_FLAG
      showDriver: true,                     // SHOW_DRIVER_FLAG
      hideDriverNumber: false,              // HIDE_DRIVER_NUMBER_FLAG
      showCpf: true,                        // SHOW_CPF_FLAG
      photoIsRequired: false,               // PHOTO_IS_REQUIRED_FLAG
      showSpotlightFlag: false,             // SHOW_SPOTLIGHT_FLAG
      birthDateIsRequired: false,           // BIRTH_DATE_IS_REQUIRED_FLAG
      genderIsRequired: false,              // GENDER_IS_REQUIRED_FLAG
      referrerIsEnabled: false,             // REFERRER_IS_ENABLED_FLAG
      motherNameIsRequired: false,          // MOTHER_NAME_IS_REQUIRED_FLAG
      pinIsRequired: false,                 // PIN_IS_REQUIRED_FLAG
      spotlightNotificationText: '',        // SPOTLIGHT_NOTIFICATION_TEXT
      blackListDriverEnable: true,
      favoriteListDriverEnable: true,
      showSpotlight: false,
      isShowDriverButton: false,
      link_termos_passageiro: `${PUBLIC}/terms.html`,
      preApproveRegistration: false,
      showQRCODEOfflineRide: false,
      pinConfirmationCode: false,
      isEnabledAccelerateSearch: false,
      contactInfo: { email: 'contato@example.com', phoneNumber: '+5511999990000', isWhatsapp: false },
      cashback: { active: false, minimum: 0, percent: 0 },
      rateCancel: { active: false },
      hideAppRegistration: false,
      showDrivers: { active: false, total: 0 },
    },
  }],

  // getIntegrationsConfig's stored settings (cloud/main.js), one row per app package: "pacote" is the package
  // name CloudConfig.queryIntegrationsConfig sends.
  IntegrationsConfig: [{
    objectId: 'IntClient1',
    pacote: 'com.example.client.app',
    numberMaskingApi: false,
    smsAPI: { active: false },
    payment: { status: 0, player: 'stripe' },
    integrations: { facebook: { facebookApiKey: 'local-facebook-app-id', facebookClientToken: 'local-facebook-client-token' } },
    store: { androidDriverApp: `${PUBLIC}/driver-app.html` },
    countriesPresent: ['BR'],
  }],

  // StatusCorrida: the app reads only these rows' objectIds (the status codes of RideStatus); it reads no field of them.
  StatusCorrida: ['M2YecU8abR', '49HuGlt2rr', 'EpPJexDAQe', 'CCS09FHyJe', 'sp1JBbkfjX', 'lEHKk0ancS', 'aapmkArN20',
    'izYkuxbKPb', 'vuPNvd4AHz'].map((objectId) => ({ objectId })),

  Cidade: [
    city('CidSaoPau1', 'São Paulo', true, -23.5505, -46.6333),
    city('CidCampin1', 'Campinas', true, -22.9099, -47.0626),
    city('CidRibPre1', 'Ribeirão Preto', true, -21.1775, -47.8103),
    city('CidSantos1', 'Santos', false, -23.9608, -46.3336), // not served: left out of the city search
  ],

  // Servicos: "nome", "ativo", "description", "tipo" {tipo: transporte | entrega | prestador-de-servico,
  // veiculo: carro | moto | bicicleta | nda} (ConfirmarActivity.parseServices, AppUtils.toServiceItem), the one
  // row with "default" true (ConfirmarActivity's fallback query), and for deliveries "objectTransport"
  // {maximumHeight, maximumWeight, maximumWidth, maximumValue, showMessage}.
  Servicos: [
    { objectId: 'SrvCarro01', nome: 'Carro', ativo: true, default: true, description: 'Viagem de carro',
      tipo: { tipo: 'transporte', veiculo: 'carro' } },
    { objectId: 'SrvMoto001', nome: 'Moto', ativo: true, default: false, description: 'Viagem de moto',
      tipo: { tipo: 'transporte', veiculo: 'moto' } },
    { objectId: 'SrvEntreg1', nome: 'Entrega', ativo: true, default: false, description: 'Entrega de pequenos volumes de moto',
      tipo: { tipo: 'entrega', veiculo: 'moto' },
      objectTransport: { maximumHeight: 40, maximumWeight: 10, maximumWidth: 40, maximumValue: 300, showMessage: true } },
  ],
};

// A signed-in passenger (SplashPresenter's session check): its user, its Cliente row (ClientManager /
// Client.current(): the row whose "user" is the signed-in user) with its city, gender, flags and wallet, and
// the Wallet row Wallet.findByOwnerId finds by "ownerId" (the client's objectId) for the balance. These rows
// are rewritten by objectId, leaving the other rows of their classes alone.
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const fixedRows = {
  users: [{ objectId: 'UsrPax0001', username: 'passageiro.teste', password: 'senha-teste-1', email: 'passageiro@example.com' }],
  'classes/Cliente': [{
    objectId: 'CliPax0001', user: pointer('_User', 'UsrPax0001'), nome: 'Passageiro Teste', username: 'passageiro.teste',
    city: pointer('Cidade', 'CidCampin1'), gender: '2', booleanFlag: true, coupon: 'BEMVINDO',
    wallet: pointer('Wallet', 'WalPax0001'),
  }],
  'classes/Wallet': [{ objectId: 'WalPax0001', ownerId: 'CliPax0001', balance: 25.5 }],
};

// The other areas' seed rows, one module each in seed/ ({ rows, fixedRows }, shaped as above), added to these.
const fs = require('fs');
const dir = require('path').join(__dirname, 'seed');
for (const f of fs.existsSync(dir) ? fs.readdirSync(dir).sort() : []) {
  const m = require(`${dir}/${f}`);
  for (const [all, more] of [[rows, m.rows || {}], [fixedRows, m.fixedRows || {}]]) {
    for (const [k, list] of Object.entries(more)) all[k] = (all[k] || []).concat(list);
  }
}

async function call(method, path, body) {
  const r = await fetch(SERVER + path, { method, headers, body: body && JSON.stringify(body) });
  return { status: r.status, json: await r.json() };
}

(async () => {
  for (const [cls, list] of Object.entries(rows)) {
    const old = await call('GET', `/classes/${cls}?keys=objectId&limit=10000`);
    for (const { objectId } of old.json.results || []) await call('DELETE', `/classes/${cls}/${objectId}`);
    for (const row of list) {
      const r = await call('POST', `/classes/${cls}`, row);
      if (r.status >= 300) throw new Error(`${cls}/${row.objectId}: ${r.status} ${JSON.stringify(r.json)}`);
    }
    console.log(`seeded ${cls}: ${list.length} rows`);
  }
  for (const [path, list] of Object.entries(fixedRows)) {
    for (const row of list) {
      await call('DELETE', `/${path}/${row.objectId}`);
      const r = await call('POST', `/${path}`, row);
      if (r.status >= 300) throw new Error(`${path}/${row.objectId}: ${r.status} ${JSON.stringify(r.json)}`);
    }
    console.log(`seeded ${path}: ${list.length} rows`);
  }
})().catch((e) => { console.error(e.message); process.exit(1); });
