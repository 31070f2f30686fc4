// Ride request (ConfirmarActivity): the fare estimate, the checks a new Corrida passes before it is saved, the
// passenger's cancel, and the settling of a debt left by an earlier ride.
//
// Stored rows read here: Cidade (location), Tarifa (one per city and service: cidade, servico, bandeirada,
// precoKm, precoMinuto, precoMinimo, precoParada), Servicos, Cliente (cpf), Cupom (ativo, validade, valor),
// Pendencia (a debt of a client: cliente, valor, pago) and CobrancaStandIn (see charge below).

// StatusCorrida ids (com.galnodor.data.RideStatus)
const CANCELED = '49HuGlt2rr';
const CANCELED_BY_DRIVER = 'EpPJexDAQe';
const ACCEPTED = 'CCS09FHyJe';
const DRIVER_ARRIVED = 'sp1JBbkfjX';
const FINISHED = 'lEHKk0ancS';
const EXPIRED = 'izYkuxbKPb';
const BOARDED = 'vuPNvd4AHz';
// MetodoPagamento ids paid in the app (card, Pix): a CPF is needed for them
const PAID_IN_APP = ['VD5cfPDBvE', 'f42a780b3c'];

// the app's error codes (ConfirmarActivity.CreateRaceTask.onPostExecute, onFareEstimateResult, onCapturePayment)
const INVALID_VOUCHER = 255;
const CPF_NEEDED = 303;
const PENDING_DEBT = 666;
const CAPTURE_REFUSED = 667;
// RideRequestPresenter's cancel: 267 cancelled by the driver, 271 by the passenger, 270 no longer cancellable
const ALREADY_CANCELED_BY_DRIVER = 267;
const ALREADY_CANCELED = 271;
const NOT_CANCELLABLE = 270;

const AVERAGE_SPEED_MS = 30 / 3.6; // 30 km/h in town
const CITY_RADIUS_KM = 60;
const master = { useMasterKey: true };
const round2 = (v) => Math.round(v * 100) / 100;

function meters(a, b) {
  const rad = Math.PI / 180;
  const dLat = (b.latitude - a.latitude) * rad;
  const dLng = (b.longitude - a.longitude) * rad;
  const h = Math.sin(dLat / 2) ** 2 + Math.cos(a.latitude * rad) * Math.cos(b.latitude * rad) * Math.sin(dLng / 2) ** 2;
  return 2 * 6371000 * Math.asin(Math.sqrt(h));
}

function number(value, name) {
  const n = Number(value);
  if (value === undefined || value === null || value === '' || Number.isNaN(n)) {
    throw new Parse.Error(Parse.Error.INVALID_QUERY, `${name} must be a number`);
  }
  return n;
}

async function unpaidDebts(clientId) {
  if (!clientId) return [];
  const debts = await new Parse.Query('Pendencia')
    .equalTo('cliente', Parse.Object.extend('Cliente').createWithoutData(clientId))
    .find(master);
  return debts.filter((d) => d.get('pago') !== true);
}

const total = (debts) => round2(debts.reduce((sum, d) => sum + (d.get('valor') || 0), 0));

// A voucher is valid while active and not past its "validade"; anything else is INVALID_VOUCHER.
async function validVoucher(id) {
  const voucher = await new Parse.Query('Cupom').get(id, master).catch(() => null);
  const expiry = voucher && voucher.get('validade');
  if (!voucher || voucher.get('ativo') === false || (expiry && expiry.getTime() < Date.now())) {
    throw new Parse.Error(INVALID_VOUCHER, 'invalid voucher');
  }
  return voucher;
}

// the voucher's "valor" (R$), at most the price
function discountOf(voucher, price) {
  if (!voucher) return 0;
  return round2(Math.min(price, voucher.get('valor') || 0));
}

// fareEstimateNew {lat1, lng1, lat2?, lng2?, waypoints?, cupomId?, clienteId, methodPaymentID, time?, distance?}:
// the route origin -> stops -> destination (straight legs), its distance (m) and time (s) unless the app sent
// them, the nearest active city within CITY_RADIUS_KM of the origin, and each of that city's services priced
// from its Tarifa row: bandeirada + precoKm * km + precoMinuto * min + precoParada * stops, at least precoMinimo,
// less the voucher's discount. Also the client's unpaid debt ("pending") and the route's points.
Parse.Cloud.define('fareEstimateNew', async (req) => {
  const p = req.params;
  const points = [{ latitude: number(p.lat1, 'lat1'), longitude: number(p.lng1, 'lng1') }];
  for (const w of p.waypoints || []) points.push({ latitude: number(w.latitude, 'waypoint'), longitude: number(w.longitude, 'waypoint') });
  if (p.lat2 !== undefined && p.lng2 !== undefined) points.push({ latitude: number(p.lat2, 'lat2'), longitude: number(p.lng2, 'lng2') });
  let distance = 0;
  for (let i = 1; i < points.length; i++) distance += meters(points[i - 1], points[i]);
  distance = p.distance !== undefined ? number(p.distance, 'distance') : Math.round(distance);
  const time = p.time !== undefined ? number(p.time, 'time') : Math.round(distance / AVERAGE_SPEED_MS);
  const stops = (p.waypoints || []).length;

  // nearest first (PostgreSQL here has no PostGIS for geo queries)
  const city = (await new Parse.Query('Cidade').equalTo('status', true).exists('location').find(master))
    .map((c) => ({ c, d: meters(points[0], c.get('location')) }))
    .filter(({ d }) => d <= CITY_RADIUS_KM * 1000)
    .sort((a, b) => a.d - b.d).map(({ c }) => c)[0];
  if (!city) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no city served at the origin');
  const voucher = p.cupomId ? await validVoucher(p.cupomId) : null;

  const fares = await new Parse.Query('Tarifa').equalTo('cidade', city).include('servico').ascending('objectId').find(master);
  const services = [];
  for (const fare of fares) {
    const service = fare.get('servico');
    if (!service || service.get('ativo') === false) continue;
    const price = round2(Math.max(fare.get('precoMinimo') || 0, (fare.get('bandeirada') || 0)
      + (fare.get('precoKm') || 0) * distance / 1000 + (fare.get('precoMinuto') || 0) * time / 60
      + (fare.get('precoParada') || 0) * stops));
    const discount = discountOf(voucher, price);
    services.push({
      service,
      price: price.toFixed(2), // the app reads "price" as a String
      finalPrice: round2(price - discount),
      desconto: discount,
      tax: 0,
      farePerStop: fare.get('precoParada') || 0,
      stops,
      returnToOriginTax: 0,
      appFee: 0,
      fee: '1',
    });
  }
  return {
    services,
    distance,
    time,
    city: city.id,
    pending: total(await unpaidDebts(p.clienteId)),
    pointsLocations: points,
  };
});

// A new Corrida is refused as the app expects: the client's unpaid debt (666, the amount as the message), a
// voucher that is not valid (255), a method paid in the app without the client's CPF (303). A passenger's cancel
// (status set to CANCELED) of a ride that was already cancelled is refused (267 by the driver, 271 by the
// passenger), of a finished or expired ride too (270); a ride a driver already has keeps the driver's status,
// so the app sees it can no longer be cancelled. Saves with the master key are not the passenger's: left alone.
Parse.Cloud.beforeSave('Corrida', async (req) => {
  const ride = req.object;
  const before = req.original;
  if (req.master) return; // the back office and the driver's side
  if (!before) {
    const client = ride.get('cliente');
    if (!client) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'cliente is required');
    const debts = await unpaidDebts(client.id);
    if (debts.length) throw new Parse.Error(PENDING_DEBT, String(total(debts)));
    if (ride.get('cupom')) await validVoucher(ride.get('cupom').id);
    const method = ride.get('metodo_pagamento');
    if (method && PAID_IN_APP.includes(method.id)) {
      const row = await new Parse.Query('Cliente').get(client.id, master);
      if (!row.get('cpf')) throw new Parse.Error(CPF_NEEDED, 'cpf needed');
    }
    return;
  }
  const status = ride.get('status') && ride.get('status').id;
  const stored = before.get('status') && before.get('status').id;
  if (status !== CANCELED || !ride.dirty('status')) return;
  if (stored === CANCELED_BY_DRIVER) throw new Parse.Error(ALREADY_CANCELED_BY_DRIVER, 'canceled by the driver');
  if (stored === CANCELED) throw new Parse.Error(ALREADY_CANCELED, 'canceled already');
  if (stored === FINISHED || stored === EXPIRED) throw new Parse.Error(NOT_CANCELLABLE, 'ride over');
  if (before.get('taxista') && [ACCEPTED, DRIVER_ARRIVED, BOARDED].includes(stored)) ride.set('status', before.get('status'));
});

// The billing stand-in (no payment gateway here): a charge is unpaid unless a CobrancaStandIn row for the card
// says "aprovar" true (a test writes it); the row records the last amount charged.
async function charge(cardId, amount) {
  const row = cardId ? await new Parse.Query('CobrancaStandIn').equalTo('cardId', cardId).first(master) : null;
  if (!row || row.get('aprovar') !== true) return false;
  row.set('ultimoValor', amount);
  await row.save(null, master);
  return true;
}

// capturePaymentPendent {clientId, cardId}: charges the client's unpaid debts to the card and marks them paid;
// a refused charge is CAPTURE_REFUSED with the reason as its message.
Parse.Cloud.define('capturePaymentPendent', async (req) => {
  const debts = await unpaidDebts(req.params.clientId);
  if (!debts.length) return { paid: 0 };
  const amount = total(debts);
  if (!(await charge(req.params.cardId, amount))) throw new Parse.Error(CAPTURE_REFUSED, 'Pagamento recusado pelo cartão');
  for (const d of debts) d.set('pago', true);
  await Parse.Object.saveAll(debts, master);
  return { paid: amount };
});
