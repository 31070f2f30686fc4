// Cloud functions of the wallet, coupons and Pix (stand-in for the app's Parse backend), answering from their
// parameters and the stored rows (seed/wallet.js).

// The city a query is for: the given cityId, else the nearest active city to lat/lng.
async function cityOf({ cityId, lat, lng }) {
  if (typeof cityId === 'string' && cityId !== '') return cityId;
  if (typeof lat !== 'number' || typeof lng !== 'number') return null;
  // nearest by distance here: PostgreSQL without PostGIS cannot run $near
  const here = new Parse.GeoPoint(lat, lng);
  const cities = await new Parse.Query('Cidade').equalTo('status', true).exists('location').find({ useMasterKey: true });
  cities.sort((a, b) => here.kilometersTo(a.get('location')) - here.kilometersTo(b.get('location')));
  return cities.length ? cities[0].id : null;
}

// The coupons usable now at a place: active, not expired, of that city or of no city.
async function couponsQuery(params) {
  const city = await cityOf(params);
  const ofCity = new Parse.Query('Cupom').equalTo('cidade', { __type: 'Pointer', className: 'Cidade', objectId: city || '' });
  const anyCity = new Parse.Query('Cupom').doesNotExist('cidade');
  return Parse.Query.or(ofCity, anyCity).equalTo('ativo', true).greaterThan('validade', new Date()).ascending('codigo');
}

// queryPromotions {lat, lng, cliente_id, cityId} (Promotions.fetchPromotions): the Cupom rows usable there.
Parse.Cloud.define('queryPromotions', async (req) => (await couponsQuery(req.params)).find({ useMasterKey: true }));

// validCode {code, lat, lng, cliente_id, cityId} (Promotions.validateCode): the coupon with that code usable there;
// an unknown, expired, inactive or other city's code fails with SCRIPT_FAILED (141), which makes the app drop it.
Parse.Cloud.define('validCode', async (req) => {
  const code = typeof req.params.code === 'string' ? req.params.code.trim().toUpperCase() : '';
  const coupon = code && await (await couponsQuery(req.params)).equalTo('codigo', code).first({ useMasterKey: true });
  if (!coupon) throw new Parse.Error(Parse.Error.SCRIPT_FAILED, `invalid coupon code: ${code}`);
  return coupon;
});

// The signed-in user's Cliente row.
async function clientOf(req, clientId) {
  if (!req.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'sign in first');
  const client = await new Parse.Query('Cliente').equalTo('user', req.user).first({ useMasterKey: true });
  if (!client || (clientId && client.id !== clientId)) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no such client');
  return client;
}

// Billing stand-in (the card gateway is not rebuilt): registerCard {clientId, number}, called by the registration
// pages in public/, keeps only what the app reads of a card on the client's "creditCards": a generated cardId,
// the first and last four digits, isDefault (1 for the client's first card, which also becomes defaultCardId).
Parse.Cloud.define('registerCard', async (req) => {
  const digits = String(req.params.number || '').replace(/\D/g, '');
  if (digits.length < 13 || digits.length > 19) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'invalid card number');
  const client = await clientOf(req, req.params.clientId);
  const cards = client.get('creditCards') || [];
  const card = { cardId: `card_${require('crypto').randomBytes(6).toString('hex')}`, firstDigits: digits.slice(0, 4),
    lastDigits: digits.slice(-4), isDefault: cards.length === 0 ? 1 : 0 };
  client.set('creditCards', cards.concat([card]));
  if (card.isDefault) client.set('defaultCardId', card.cardId);
  await client.save(null, { useMasterKey: true });
  return card;
});

// Billing stand-in (the Pix gateway is not rebuilt): pixCharge {rideId, total} gives the ride's Pix charge, made on
// the first call: a PixCobranca row with a "copia e cola" payload (EMV fields as a Pix payload lays them out,
// CRC16-CCITT last) and status "pendente". It stays unpaid unless a test's own call sets status "pago" on the row.
const emv = (id, value) => `${id}${String(value.length).padStart(2, '0')}${value}`;
function crc16(text) {
  let crc = 0xffff;
  for (const byte of Buffer.from(text, 'utf8')) {
    crc ^= byte << 8;
    for (let i = 0; i < 8; i++) crc = crc & 0x8000 ? ((crc << 1) ^ 0x1021) & 0xffff : (crc << 1) & 0xffff;
  }
  return crc.toString(16).toUpperCase().padStart(4, '0');
}
Parse.Cloud.define('pixCharge', async (req) => {
  const { rideId, total } = req.params;
  if (!req.user) throw new Parse.Error(Parse.Error.INVALID_SESSION_TOKEN, 'sign in first');
  if (typeof rideId !== 'string' || rideId === '') throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'rideId is required');
  let charge = await new Parse.Query('PixCobranca').equalTo('rideId', rideId).first({ useMasterKey: true });
  if (!charge) {
    if (typeof total !== 'number' || !(total > 0)) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'total must be positive');
    const payload = emv('00', '01') + emv('26', emv('00', 'br.gov.bcb.pix') + emv('01', 'pix@example.com'))
      + emv('52', '0000') + emv('53', '986') + emv('54', total.toFixed(2)) + emv('58', 'BR')
      + emv('59', 'PIX STAND-IN') + emv('60', 'CAMPINAS') + emv('62', emv('05', rideId.slice(0, 25))) + '6304';
    charge = new Parse.Object('PixCobranca', { rideId, valor: total, codigo: payload + crc16(payload), status: 'pendente', user: req.user });
    await charge.save(null, { useMasterKey: true });
  }
  return { code: charge.get('codigo'), status: charge.get('status'), total: charge.get('valor') };
});
