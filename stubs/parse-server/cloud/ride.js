// Cloud functions of the ride in progress (area: ride in progress), answering from their parameters and the
// stored rows (the driver's card comes from getDriver in menu.js): the driver's own status (getDriverStatus), the trip's track
// upload (createRideTrack), and the ride's status changes with their rules (changeRideStatus, cancelRide),
// as the driver's app and the passenger's app ask for them.
const DRIVER_CLASS = 'Taxista';

// StatusCorrida object ids (data/RideStatus.java)
const STATUS = {
  SEARCHING: 'M2YecU8abR', CANCELED: '49HuGlt2rr', CANCELED_BY_DRIVER: 'EpPJexDAQe', ACCEPTED: 'CCS09FHyJe',
  DRIVER_ARRIVED: 'sp1JBbkfjX', FINISHED: 'lEHKk0ancS', EXPIRED: 'izYkuxbKPb', BOARDED: 'vuPNvd4AHz',
};
// Which status a ride may move to from each one; a final status moves nowhere.
const NEXT = {
  [STATUS.SEARCHING]: [STATUS.ACCEPTED, STATUS.CANCELED, STATUS.EXPIRED],
  [STATUS.ACCEPTED]: [STATUS.DRIVER_ARRIVED, STATUS.BOARDED, STATUS.CANCELED, STATUS.CANCELED_BY_DRIVER],
  [STATUS.DRIVER_ARRIVED]: [STATUS.BOARDED, STATUS.CANCELED, STATUS.CANCELED_BY_DRIVER],
  [STATUS.BOARDED]: [STATUS.FINISHED],
};
// Error codes the app knows (RideController.cancelRide): the ride was already canceled / already ended.
const ALREADY_CANCELED = 267;
const ALREADY_ENDED = 271;

const required = (value, name) => {
  if (typeof value !== 'string' || value === '') {
    throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `${name} is required`);
  }
  return value;
};

async function loadRide(rideId) {
  const ride = await new Parse.Query('Corrida').get(required(rideId, 'rideId'), { useMasterKey: true })
    .catch(() => null);
  if (!ride) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `no ride ${rideId}`);
  return ride;
}

async function moveRide(ride, status) {
  const current = ride.get('status') ? ride.get('status').id : STATUS.SEARCHING;
  if (!(NEXT[current] || []).includes(status)) {
    const canceled = [STATUS.CANCELED, STATUS.CANCELED_BY_DRIVER].includes(current);
    throw new Parse.Error(canceled ? ALREADY_CANCELED : ALREADY_ENDED,
      `ride ${ride.id} cannot go from ${current} to ${status}`);
  }
  ride.set('status', Parse.Object.extend('StatusCorrida').createWithoutData(status));
  if (status === STATUS.CANCELED || status === STATUS.CANCELED_BY_DRIVER) ride.set('canceladoEm', new Date());
  if (status === STATUS.FINISHED) ride.set('finalizadoEm', new Date());
  return ride.save(null, { useMasterKey: true });
}

// getDriverStatus {driverId} (TrafficCorrida.fetchDriverStatus): {status: {id}} with the driver's status id
// ("GhrjUdf9M8" while the driver finishes another ride).
Parse.Cloud.define('getDriverStatus', async (req) => {
  const driver = await new Parse.Query(DRIVER_CLASS).get(required(req.params.driverId, 'driverId'), { useMasterKey: true })
    .catch(() => null);
  if (!driver) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `no driver ${req.params.driverId}`);
  const status = driver.get('status_condutor');
  return { status: { id: status ? status.id : '' } };
});

// createRideTrack {rideId, trackClient} (RideManager.saveTrackingLog): trackClient is a JSON string of
// [{type: driverPosition | displayedPositions, createdAt, polyline}]; each becomes a RideTrack row of the ride
// (source "client"). Answers how many were stored.
Parse.Cloud.define('createRideTrack', async (req) => {
  const ride = await loadRide(req.params.rideId);
  let tracks;
  try {
    tracks = JSON.parse(required(req.params.trackClient, 'trackClient'));
  } catch (e) {
    throw new Parse.Error(Parse.Error.INVALID_JSON, 'trackClient is not JSON');
  }
  if (!Array.isArray(tracks)) throw new Parse.Error(Parse.Error.INVALID_JSON, 'trackClient must be a list');
  const rows = tracks.map((t) => {
    if (!['driverPosition', 'displayedPositions'].includes(t.type) || typeof t.polyline !== 'string') {
      throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `bad track ${JSON.stringify(t)}`);
    }
    const row = new Parse.Object('RideTrack');
    row.set({ corrida: ride, type: t.type, polyline: t.polyline, source: 'client', startedAt: new Date(Number(t.createdAt)) });
    return row;
  });
  await Parse.Object.saveAll(rows, { useMasterKey: true });
  return `${rows.length}`;
});

// changeRideStatus {rideId, status}: the driver's app moves its ride (arrived, boarded, finished, canceled by the
// driver) along NEXT; a change the ride's status does not allow fails with 267 (already canceled) or 271.
Parse.Cloud.define('changeRideStatus', async (req) => {
  const ride = await moveRide(await loadRide(req.params.rideId), required(req.params.status, 'status'));
  return { rideId: ride.id, status: ride.get('status').id };
});

// cancelRide {rideId} (RideController.cancelRide): the passenger cancels his own ride (status canceled), under the
// same rules.
Parse.Cloud.define('cancelRide', async (req) => {
  const ride = await loadRide(req.params.rideId);
  const client = ride.get('cliente');
  const own = req.user && client
    && await new Parse.Query('Cliente').equalTo('user', req.user).equalTo('objectId', client.id).first({ useMasterKey: true });
  if (!own) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'not your ride');
  const saved = await moveRide(ride, STATUS.CANCELED);
  return { rideId: saved.id, status: saved.get('status').id };
});

// registerCallAndGetNumber {fromNumber, toNumber} (MaskedCallHelper, while number masking is on): both numbers
// carry the country's phone code. The caller must be the signed-in passenger with that phone, and toNumber the
// phone of a driver of one of his rides; the call is recorded (ChamadaMascarada) and the number to dial, the
// driver's stored number with the phone code, is answered.
const digits = (n) => String(n || '').replace(/[^0-9]/g, '');
Parse.Cloud.define('registerCallAndGetNumber', async (req) => {
  const from = digits(required(req.params.fromNumber, 'fromNumber'));
  const to = digits(required(req.params.toNumber, 'toNumber'));
  const client = req.user && await new Parse.Query('Cliente').equalTo('user', req.user).first({ useMasterKey: true });
  const own = client && digits(client.get('telefone'));
  if (!own || !from.endsWith(own)) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, 'not your number');
  const rides = await new Parse.Query('Corrida').equalTo('cliente', client).include('taxista')
    .descending('updatedAt').find({ useMasterKey: true });
  const ride = rides.find((r) => r.get('taxista') && digits(r.get('taxista').get('celular'))
    && to.endsWith(digits(r.get('taxista').get('celular'))));
  if (!ride) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, 'no ride with that driver');
  const driver = ride.get('taxista');
  const dial = to;
  const call = new Parse.Object('ChamadaMascarada');
  await call.save({ cliente: client, taxista: driver, corrida: ride, de: from, para: dial }, { useMasterKey: true });
  return dial;
});

// Achievements (RatingActivity) are asked for with "filter" in [null, ...], null meaning "every service". The
// stand-in's PostgreSQL adapter fails on a null inside $in, so the same match is asked as "no filter" or
// "filter in the named ones".
Parse.Cloud.beforeFind('Achievements', (req) => {
  const json = req.query.toJSON();
  const where = json.where || {};
  const list = where.filter && where.filter.$in;
  if (!Array.isArray(list) || !list.includes(null)) return undefined;
  const { filter, ...rest } = where;
  const named = list.filter((v) => v !== null);
  json.where = { $or: [{ ...rest, filter: { $exists: false } }].concat(named.length ? [{ ...rest, filter: { $in: named } }] : []) };
  return Parse.Query.fromJSON('Achievements', json);
});
