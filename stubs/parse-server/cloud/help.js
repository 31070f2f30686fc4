// Cloud code of the stand-in for the app's Parse backend: QR-code rides (QrCodeRidePresenter).

// Ride statuses (StatusCorrida ids, data/RideStatus.java) after which a ride can no longer be taken.
const ENDED = ['49HuGlt2rr', 'EpPJexDAQe', 'lEHKk0ancS', 'aapmkArN20', 'izYkuxbKPb'];

// validateQrCode {clientId, rideId}: the ride the driver's QR code names becomes the client's. A ride that does
// not exist is OBJECT_NOT_FOUND; one that has ended, or that another client already holds, is refused.
Parse.Cloud.define('validateQrCode', async (req) => {
  const { clientId, rideId } = req.params;
  if (!clientId || !rideId) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, 'clientId and rideId are required');
  const ride = await new Parse.Query('Corrida').get(String(rideId).trim(), { useMasterKey: true }).catch(() => null);
  if (!ride) throw new Parse.Error(Parse.Error.OBJECT_NOT_FOUND, `no ride ${rideId}`);
  const status = ride.get('status') && ride.get('status').id;
  if (ENDED.includes(status)) throw new Parse.Error(Parse.Error.VALIDATION_ERROR, `ride ${rideId} has ended`);
  const owner = ride.get('cliente');
  if (owner && owner.id !== clientId) throw new Parse.Error(Parse.Error.OPERATION_FORBIDDEN, `ride ${rideId} is another client's`);
  ride.set('cliente', Parse.Object.extend('Cliente').createWithoutData(clientId));
  await ride.save(null, { useMasterKey: true });
  return { rideId: ride.id };
});
